package com.norvavio.domain.repository

import com.norvavio.data.data.response.defaultResponse.notifications.NotificationsResponse
import com.norvavio.data.data.response.defaultResponse.privacy.PrivacyModel
import com.norvavio.data.data.response.defaultResponse.socialnetworks.SocialNetworkEntity
import com.norvavio.data.data.response.defaultResponse.style.Mobile
import com.norvavio.domain.entity.all_quizzes.AllQuizesResponse
import com.norvavio.domain.entity.notification.topic.NotificationTopic
import com.norvavio.domain.entity.packages.PackageEntity
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.entity.support.StaticPage
import com.norvavio.domain.entity.user.CountriesCodesEntity
import com.norvavio.domain.entity.user.SelectedUserProfileLocal
import com.norvavio.domain.entity.user.User
import com.norvavio.domain.entity.user.UserLocalData
import com.norvavio.domain.entity.user.UserPackage
import com.norvavio.domain.entity.user.UserProfile
import kotlinx.coroutines.flow.Flow

/**
 * The user: what the device keeps of them, their account, profiles, subscription, notifications and
 * the support pages. Failures of the calls come as UseCaseException.
 */
interface UserRepository {
    // region kept on the device
    fun getFCMToken(): Flow<String>
    suspend fun saveFCMToken(token: String)
    suspend fun getIsFirstRun(): Boolean
    suspend fun setIsFirstRun(isFirstRun: Boolean)

    /**
     * The stored user; emits again whenever it changes (a guest is UserLocalData(null)).
     */
    fun getUserLocalData(): Flow<UserLocalData>
    suspend fun saveUser(user: User?)

    /**
     * The chosen profile; emits again whenever it changes (none is SelectedUserProfileLocal(null)).
     */
    fun getSelectedUserProfile(): Flow<SelectedUserProfileLocal>
    suspend fun saveSelectedUserProfile(profile: UserProfile?)
    fun getLocalUserLanguage(profileId: String): Flow<String>
    suspend fun setLocalUserLanguage(profileId: String, language: String)
    suspend fun setIsLanguageChangedFromProfileOrSettings(value: Int)
    suspend fun getLocalReadTime(): Long
    suspend fun setLocalReadTime(time: Long)

    /**
     * Forgets the signed-in user and the chosen profile.
     */
    suspend fun clearUserData()

    /**
     * Forgets everything kept of the user: the signed-in user, the chosen profile, the profiles'
     * languages and the notifications read time.
     */
    suspend fun clearAllUserData()
    // endregion

    // region account
    fun registerDevice(fcmToken: String?, deviceId: String, deviceType: String, os: String): Flow<Set>

    /**
     * set 0 when an account has this email.
     */
    fun checkIfUserExist(email: String): Flow<Set>
    fun signUp(
        email: String, password: String, name: String?, firstName: String, lastName: String,
        udid: String, type: String, os: String
    ): Flow<Set>

    fun login(email: String, password: String, deviceId: String, fcmToken: String?): Flow<User>
    fun googleLogin(idToken: String, deviceId: String, fcmToken: String?): Flow<User>
    fun resetPassword(email: String): Flow<Set>
    fun resendSignUpVerificationEmail(email: String): Flow<Set>
    fun getUserInfo(): Flow<User>
    fun updateUserInfo(firstName: String, lastName: String, phone: String, language: String?): Flow<Set>
    fun updateUserLanguage(language: String): Flow<Set>
    fun changePassword(oldPassword: String, newPassword: String, newPasswordConformation: String): Flow<Set>
    fun deleteAccount(currentPassword: String): Flow<Set>
    fun getCountriesCodes(): Flow<List<CountriesCodesEntity>>
    // endregion

    // region profiles
    fun getUserProfiles(): Flow<List<UserProfile>>
    fun setSelectedUserProfile(profileId: String, deviceId: String): Flow<Set>
    fun createProfile(title: String, ageRating: Int?, avatar: String?): Flow<Set>
    fun updateProfile(profile: UserProfile): Flow<Set>
    fun deleteProfile(profileId: String): Flow<Set>
    fun uploadProfileImage(profileId: String, image: ByteArray): Flow<Set>
    fun getAvatars(): Flow<List<String>>

    /**
     * The ages a profile can be set to.
     */
    fun getProfileAges(): Flow<List<Int>>
    // endregion

    // region subscription
    fun getPackages(): Flow<List<PackageEntity>>
    fun getGooglePackages(): Flow<List<PackageEntity>>
    fun getCancelPackageReasons(): Flow<List<String>>
    fun cancelSubscription(reason: String?): Flow<Set>
    fun getPackageSecretClient(packageId: Long): Flow<String>
    fun getPaymentHistory(): Flow<List<UserPackage>>
    fun reportPackageStatus(packageId: Long, status: String): Flow<Set>
    // endregion

    // region notifications
    fun getUserNotifications(page: Int): Flow<NotificationsResponse>
    fun readAllNotifications(): Flow<Set>
    fun clearAllNotifications(): Flow<Set>
    fun getNotificationTopics(deviceId: String): Flow<List<NotificationTopic>>
    fun subscribeTopic(topicId: Int, deviceId: String): Flow<Set>
    fun unsubscribeTopic(topicId: Int, deviceId: String): Flow<Set>
    fun subscribeAllTopics(deviceId: String): Flow<Set>
    fun unsubscribeAllTopics(deviceId: String): Flow<Set>
    // endregion

    // region support
    fun getStyle(): Flow<Mobile?>
    fun getSocialNetworks(): Flow<List<SocialNetworkEntity>>
    fun getPrivacy(): Flow<List<PrivacyModel>>

    /**
     * The static page at this full URL.
     */
    fun getStaticPage(url: String): Flow<StaticPage?>
    fun getFAQList(): Flow<List<StaticPage>>
    fun getSubjectCategories(): Flow<List<String>>
    fun sendContactUsForm(
        fullName: String, email: String, subject: String, message: String, deviceId: String,
        formType: String, channelId: Int?
    ): Flow<Set>

    fun getAllQuizzes(): Flow<AllQuizesResponse>
    // endregion
}
