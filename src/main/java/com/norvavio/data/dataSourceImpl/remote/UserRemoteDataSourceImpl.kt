/*
 * Implements UserRemoteDataSource on UserService, and nearly every method wraps one service call
 * in a flow builder that emits the result unchanged. Two methods reshape their input first:
 * updateProfile takes the profile apart into fields, and uploadProfileImage builds an OkHttp
 * multipart part. Nothing here retries or caches, and nothing writes UserLocalDataSource, so a
 * logged-in User is not stored by this class.
 */
package com.norvavio.data.dataSourceImpl.remote

import com.norvavio.data.dataSource.remote.UserRemoteDataSource
import com.norvavio.data.network.service.UserService
import com.norvavio.domain.entity.user.UserProfile
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Each Flow is cold: the request goes out when it is collected, and a failure is thrown to the
 * collector.
 */
class UserRemoteDataSourceImpl(private val userService: UserService) : UserRemoteDataSource {
    /**
     * fcmToken may be null and is passed as is, and the returned User is not saved here.
     */
    override fun login(email: String, password: String, deviceId: String, fcmToken: String?) =
        flow { emit(userService.login(email, password, deviceId, fcmToken)) }

    /**
     * Arguments are forwarded by position, so their order must match UserService.signUp; two
     * swapped String arguments would still compile.
     */
    override fun signUp(
        email: String, password: String, name: String?, firstName: String, lastName: String,
        udid: String, type: String, os: String
    ) = flow { emit(userService.signUp(email, password, name, firstName, lastName, udid, type, os)) }

    override fun checkIfUserExist(email: String) = flow { emit(userService.checkIfUserExist(email)) }

    override fun resetPassword(email: String) = flow { emit(userService.resetPassword(email)) }

    override fun resendVerificationEmail(email: String) =
        flow { emit(userService.resendVerificationEmail(email)) }

    override fun getUserInfo() = flow { emit(userService.getUserInfo()) }

    /**
     * A null language is passed through; updateUserLanguage is the separate call that changes only
     * the language.
     */
    override fun updateUserInfo(firstName: String, lastName: String, phone: String, language: String?) =
        flow { emit(userService.updateUserInfo(firstName, lastName, phone, language)) }

    /**
     * Nothing here checks that newPassword equals newPasswordConfirmation, so all three values go
     * to the service.
     */
    override fun changePassword(oldPassword: String, newPassword: String, newPasswordConfirmation: String) =
        flow { emit(userService.changePassword(oldPassword, newPassword, newPasswordConfirmation)) }

    override fun deleteAccount(currentPassword: String) =
        flow { emit(userService.deleteAccount(currentPassword)) }

    override fun getUserProfiles() = flow { emit(userService.getUserProfiles()) }

    override fun setSelectedProfile(profileId: String, deviceId: String) =
        flow { emit(userService.setSelectedProfile(profileId, deviceId)) }

    override fun registerDevice(fcmToken: String?, deviceId: String, deviceType: String, os: String) =
        flow { emit(userService.registerDevice(fcmToken, deviceId, deviceType, os)) }

    override fun getCountries() = flow { emit(userService.getCountries()) }

    override fun getStyle() = flow { emit(userService.getStyle()) }

    override fun getSocialNetworks() = flow { emit(userService.getSocialNetworks()) }

    override fun getPackages() = flow { emit(userService.getPackages()) }

    override fun googleLogin(idToken: String, deviceId: String, fcmToken: String?) =
        flow { emit(userService.googleLogin(idToken, deviceId, fcmToken)) }

    override fun updateUserLanguage(language: String) = flow { emit(userService.updateUserLanguage(language)) }

    override fun createProfile(title: String, ageRating: Int?, avatar: String?) =
        flow { emit(userService.createProfile(title, ageRating, avatar)) }

    /**
     * Only the id, title, ageRating and avatar of the profile reach the service; no other
     * UserProfile field is sent.
     */
    override fun updateProfile(profile: UserProfile) =
        flow { emit(userService.updateProfile(profile.id, profile.title, profile.ageRating, profile.avatar)) }

    override fun deleteProfile(profileId: String) = flow { emit(userService.deleteProfile(profileId)) }

    /** The image goes as the multipart part "image", a JPEG named after the profile. */
    override fun uploadProfileImage(profileId: String, image: ByteArray) = flow {
        // The bytes are sent as given, with no re-encoding or size check; for example, profile "7"
        // yields the file name "7.jpg".
        val part = MultipartBody.Part.createFormData(
            "image", "$profileId.jpg", image.toRequestBody("image/jpeg".toMediaType())
        )
        // profileId also travels as its own request body, built by toRequestBody with no media
        // type, next to the image part.
        emit(userService.uploadProfileImage(profileId.toRequestBody(), part))
    }

    override fun getAvatars() = flow { emit(userService.getAvatars()) }

    override fun getProfileAges() = flow { emit(userService.getProfileAges()) }

    override fun getGooglePackages() = flow { emit(userService.getGooglePackages()) }

    override fun getCancelPackageReasons() = flow { emit(userService.getCancelPackageReasons()) }

    override fun cancelSubscription(reason: String?) = flow { emit(userService.cancelSubscription(reason)) }

    /**
     * The JsonObject returned by the service is emitted without being parsed.
     */
    override fun getPackageSecretClient(packageId: Long) =
        flow { emit(userService.getPackageSecretClient(packageId)) }

    override fun getPaymentHistory() = flow { emit(userService.getPaymentHistory()) }

    /**
     * status is a free String, and no allowed values are checked here.
     */
    override fun reportPackageStatus(packageId: Long, status: String) =
        flow { emit(userService.reportPackageStatus(packageId, status)) }

    override fun getAllQuizzes() = flow { emit(userService.getAllQuizzes()) }
}
