/*
 * Declares every member-account call the data layer makes: login and sign-up, account and password
 * changes, profiles, device registration, lookups such as countries, avatars and ages, and
 * packages and payments. UserRemoteDataSourceImpl maps each method to one UserService call.
 * Results are domain entities, response models, a Gson JsonObject or Set.
 */
package com.norvavio.data.dataSource.remote

import com.norvavio.data.data.response.defaultResponse.packages.PackagesItem
import com.norvavio.data.data.response.defaultResponse.socialnetworks.SocialNetworkEntity
import com.norvavio.data.data.response.defaultResponse.style.Mobile
import com.google.gson.JsonObject
import com.norvavio.domain.entity.all_quizzes.AllQuizesResponse
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.entity.user.CountriesCodesEntity
import com.norvavio.domain.entity.user.User
import com.norvavio.domain.entity.user.UserPackage
import com.norvavio.domain.entity.user.UserProfile
import kotlinx.coroutines.flow.Flow

/**
 * The member account on the backend. Each Flow is cold and sends its request when collected.
 */
interface UserRemoteDataSource {
    /**
     * Both login and googleLogin return the User and take a nullable fcmToken, which is passed on
     * unchanged.
     */
    fun login(email: String, password: String, deviceId: String, fcmToken: String?): Flow<User>
    /**
     * signUp yields a Set, not a User, so the User and its token come from login or googleLogin.
     */
    fun signUp(
        email: String, password: String, name: String?, firstName: String, lastName: String,
        udid: String, type: String, os: String
    ): Flow<Set>
    fun checkIfUserExist(email: String): Flow<Set>
    fun resetPassword(email: String): Flow<Set>
    fun resendVerificationEmail(email: String): Flow<Set>
    fun getUserInfo(): Flow<User>
    fun updateUserInfo(firstName: String, lastName: String, phone: String, language: String?): Flow<Set>
    fun changePassword(oldPassword: String, newPassword: String, newPasswordConfirmation: String): Flow<Set>
    fun deleteAccount(currentPassword: String): Flow<Set>
    fun getUserProfiles(): Flow<List<UserProfile>>
    /**
     * This call only reaches the backend; the local copy, whose id NetworkInterceptor sends as the
     * Profile header, is written separately through UserLocalDataSource.saveSelectedProfile.
     */
    fun setSelectedProfile(profileId: String, deviceId: String): Flow<Set>
    fun registerDevice(fcmToken: String?, deviceId: String, deviceType: String, os: String): Flow<Set>
    fun getCountries(): Flow<List<CountriesCodesEntity>>
    fun getStyle(): Flow<Mobile>
    fun getSocialNetworks(): Flow<ArrayList<SocialNetworkEntity>>
    fun getPackages(): Flow<List<PackagesItem>>
    fun googleLogin(idToken: String, deviceId: String, fcmToken: String?): Flow<User>
    fun updateUserLanguage(language: String): Flow<Set>
    fun createProfile(title: String, ageRating: Int?, avatar: String?): Flow<Set>
    /**
     * This method takes the whole UserProfile, but the implementation sends only its id, title,
     * ageRating and avatar.
     */
    fun updateProfile(profile: UserProfile): Flow<Set>
    fun deleteProfile(profileId: String): Flow<Set>
    /**
     * image holds raw bytes, and the implementation labels them image/jpeg whatever their content.
     */
    fun uploadProfileImage(profileId: String, image: ByteArray): Flow<Set>
    fun getAvatars(): Flow<List<String>>
    fun getProfileAges(): Flow<List<Int>>
    fun getGooglePackages(): Flow<List<PackagesItem>>
    fun getCancelPackageReasons(): Flow<List<String>>
    fun cancelSubscription(reason: String?): Flow<Set>
    /**
     * packageId is a Long here and in reportPackageStatus, and the answer is a Gson JsonObject
     * that is left for the caller to read.
     */
    fun getPackageSecretClient(packageId: Long): Flow<JsonObject>
    fun getPaymentHistory(): Flow<List<UserPackage>>
    fun reportPackageStatus(packageId: Long, status: String): Flow<Set>
    fun getAllQuizzes(): Flow<AllQuizesResponse>
}
