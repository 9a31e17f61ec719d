/*
 * Implements UserRepository over one local and three remote data sources. Device state (push
 * token, first-run flag, stored user and selected profile, per-profile language, read time) goes
 * to UserLocalDataSource; account, profile, subscription, notification and support calls go to the
 * remote sources with handleErrors. No method here combines local and remote steps, so a caller
 * that signs in, selects a profile or gets a new token must save the result locally itself.
 * Package responses and the payment secret are the only remote data reshaped.
 */
package com.norvavio.data.repository

import com.norvavio.data.data.response.defaultResponse.notifications.NotificationsResponse
import com.norvavio.data.data.response.defaultResponse.packages.PackagesItem
import com.norvavio.data.data.response.defaultResponse.privacy.PrivacyModel
import com.norvavio.data.data.response.defaultResponse.socialnetworks.SocialNetworkEntity
import com.norvavio.data.data.response.defaultResponse.style.Mobile
import com.norvavio.data.dataSource.local.UserLocalDataSource
import com.norvavio.data.dataSource.remote.NotificationsRemoteDataSource
import com.norvavio.data.dataSource.remote.SupportRemoteDataSource
import com.norvavio.data.dataSource.remote.UserRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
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
import com.norvavio.domain.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The user: kept on the device by UserLocalDataSource, and the account, notifications and support
 * calls on the backend, whose failures come as UseCaseException.
 */
class UserRepositoryImpl(
    private val userLocalDataSource: UserLocalDataSource,
    private val userRemoteDataSource: UserRemoteDataSource,
    private val notificationsRemoteDataSource: NotificationsRemoteDataSource,
    private val supportRemoteDataSource: SupportRemoteDataSource,
) : UserRepository {

    /**
     * Upstream failures, including those thrown by the map steps below, are handed to
     * NetworkExceptionHandler, and nothing is emitted in their place.
     */
    private fun <T> Flow<T>.handleErrors(): Flow<T> =
        catch { any -> NetworkExceptionHandler.createFromThrowable(any) }

    /**
     * Copies id, name, description and durationText; any other PackagesItem field is dropped.
     */
    private fun PackagesItem.toPackageEntity() =
        PackageEntity(id = id, name = name, description = description, durationText = durationText)

    // region kept on the device
    override fun getFCMToken(): Flow<String> = userLocalDataSource.getFCMToken()

    /**
     * Only stores the token on the device; sending it to the backend takes a separate
     * registerDevice call.
     */
    override suspend fun saveFCMToken(token: String) = userLocalDataSource.saveFCMToken(token)

    override suspend fun getIsFirstRun(): Boolean = userLocalDataSource.getIsFirstRun()

    override suspend fun setIsFirstRun(isFirstRun: Boolean) = userLocalDataSource.setIsFirstRun(isFirstRun)

    /**
     * Each value the local source emits is wrapped in a new UserLocalData.
     */
    override fun getUserLocalData(): Flow<UserLocalData> = userLocalDataSource.getUser().map { UserLocalData(it) }

    override suspend fun saveUser(user: User?) {
        // Null means remove: it calls clearUser, the same call clearUserData makes, rather than
        // storing an empty user.
        if (user == null) userLocalDataSource.clearUser() else userLocalDataSource.saveUser(user)
    }

    override fun getSelectedUserProfile(): Flow<SelectedUserProfileLocal> =
        userLocalDataSource.getSelectedProfile().map { SelectedUserProfileLocal(it) }

    override suspend fun saveSelectedUserProfile(profile: UserProfile?) =
        userLocalDataSource.saveSelectedProfile(profile)

    /**
     * Language is stored per profile id, so two profiles on one device can keep different
     * languages.
     */
    override fun getLocalUserLanguage(profileId: String): Flow<String> = userLocalDataSource.getLanguage(profileId)

    override suspend fun setLocalUserLanguage(profileId: String, language: String) =
        userLocalDataSource.setLanguage(profileId, language)

    /**
     * Takes an Int flag, not a Boolean, and passes it unchanged.
     */
    override suspend fun setIsLanguageChangedFromProfileOrSettings(value: Int) =
        userLocalDataSource.setIsLanguageChangedFromProfileOrSettings(value)

    override suspend fun getLocalReadTime(): Long = userLocalDataSource.getLocalReadTime()

    override suspend fun setLocalReadTime(time: Long) = userLocalDataSource.setLocalReadTime(time)

    override suspend fun clearUserData() = userLocalDataSource.clearUser()

    /**
     * Calls clearAllUserData, a different local method from the clearUser behind clearUserData and
     * saveUser(null).
     */
    override suspend fun clearAllUserData() = userLocalDataSource.clearAllUserData()
    // endregion

    // region account
    override fun registerDevice(fcmToken: String?, deviceId: String, deviceType: String, os: String): Flow<Set> =
        userRemoteDataSource.registerDevice(fcmToken, deviceId, deviceType, os).handleErrors()

    /**
     * The account calls below pass straight through to UserRemoteDataSource, with handleErrors
     * added.
     */
    override fun checkIfUserExist(email: String): Flow<Set> =
        userRemoteDataSource.checkIfUserExist(email).handleErrors()

    override fun signUp(
        email: String, password: String, name: String?, firstName: String, lastName: String,
        udid: String, type: String, os: String
    ): Flow<Set> =
        userRemoteDataSource.signUp(email, password, name, firstName, lastName, udid, type, os).handleErrors()

    /**
     * The returned User is not written to local storage here; saveUser must be called to keep it.
     * googleLogin works the same way.
     */
    override fun login(email: String, password: String, deviceId: String, fcmToken: String?): Flow<User> =
        userRemoteDataSource.login(email, password, deviceId, fcmToken).handleErrors()

    override fun googleLogin(idToken: String, deviceId: String, fcmToken: String?): Flow<User> =
        userRemoteDataSource.googleLogin(idToken, deviceId, fcmToken).handleErrors()

    override fun resetPassword(email: String): Flow<Set> = userRemoteDataSource.resetPassword(email).handleErrors()

    override fun resendSignUpVerificationEmail(email: String): Flow<Set> =
        userRemoteDataSource.resendVerificationEmail(email).handleErrors()

    override fun getUserInfo(): Flow<User> = userRemoteDataSource.getUserInfo().handleErrors()

    override fun updateUserInfo(firstName: String, lastName: String, phone: String, language: String?): Flow<Set> =
        userRemoteDataSource.updateUserInfo(firstName, lastName, phone, language).handleErrors()

    override fun updateUserLanguage(language: String): Flow<Set> =
        userRemoteDataSource.updateUserLanguage(language).handleErrors()

    /**
     * The third parameter is spelled newPasswordConformation and is passed on third as the
     * confirmation.
     */
    override fun changePassword(oldPassword: String, newPassword: String, newPasswordConformation: String): Flow<Set> =
        userRemoteDataSource.changePassword(oldPassword, newPassword, newPasswordConformation).handleErrors()

    override fun deleteAccount(currentPassword: String): Flow<Set> =
        userRemoteDataSource.deleteAccount(currentPassword).handleErrors()

    override fun getCountriesCodes(): Flow<List<CountriesCodesEntity>> =
        userRemoteDataSource.getCountries().handleErrors()
    // endregion

    // region profiles
    override fun getUserProfiles(): Flow<List<UserProfile>> = userRemoteDataSource.getUserProfiles().handleErrors()

    /**
     * Remote only: the selection kept on the device changes separately through
     * saveSelectedUserProfile.
     */
    override fun setSelectedUserProfile(profileId: String, deviceId: String): Flow<Set> =
        userRemoteDataSource.setSelectedProfile(profileId, deviceId).handleErrors()

    override fun createProfile(title: String, ageRating: Int?, avatar: String?): Flow<Set> =
        userRemoteDataSource.createProfile(title, ageRating, avatar).handleErrors()

    /**
     * Passes the whole UserProfile on, unlike createProfile, which takes separate fields.
     */
    override fun updateProfile(profile: UserProfile): Flow<Set> =
        userRemoteDataSource.updateProfile(profile).handleErrors()

    override fun deleteProfile(profileId: String): Flow<Set> =
        userRemoteDataSource.deleteProfile(profileId).handleErrors()

    /**
     * Passes the profile id and the raw image bytes on as received.
     */
    override fun uploadProfileImage(profileId: String, image: ByteArray): Flow<Set> =
        userRemoteDataSource.uploadProfileImage(profileId, image).handleErrors()

    override fun getAvatars(): Flow<List<String>> = userRemoteDataSource.getAvatars().handleErrors()

    override fun getProfileAges(): Flow<List<Int>> = userRemoteDataSource.getProfileAges().handleErrors()
    // endregion

    // region subscription
    override fun getPackages(): Flow<List<PackageEntity>> =
        userRemoteDataSource.getPackages().map { list -> list.map { it.toPackageEntity() } }.handleErrors()

    /**
     * Both package lists map each PackagesItem with toPackageEntity, so they share one
     * PackageEntity shape.
     */
    override fun getGooglePackages(): Flow<List<PackageEntity>> =
        userRemoteDataSource.getGooglePackages().map { list -> list.map { it.toPackageEntity() } }.handleErrors()

    override fun getCancelPackageReasons(): Flow<List<String>> =
        userRemoteDataSource.getCancelPackageReasons().handleErrors()

    override fun cancelSubscription(reason: String?): Flow<Set> =
        userRemoteDataSource.cancelSubscription(reason).handleErrors()

    /**
     * get returns null when client_secret is absent, and takeUnless drops a JSON null, so orEmpty
     * turns both cases into ""; {"client_secret":"abc"} emits "abc". An object value makes
     * asString throw inside map, which handleErrors then receives.
     */
    override fun getPackageSecretClient(packageId: Long): Flow<String> =
        userRemoteDataSource.getPackageSecretClient(packageId)
            .map { it.get("client_secret")?.takeUnless { secret -> secret.isJsonNull }?.asString.orEmpty() }
            .handleErrors()

    override fun getPaymentHistory(): Flow<List<UserPackage>> =
        userRemoteDataSource.getPaymentHistory().handleErrors()

    override fun reportPackageStatus(packageId: Long, status: String): Flow<Set> =
        userRemoteDataSource.reportPackageStatus(packageId, status).handleErrors()
    // endregion

    // region notifications
    override fun getUserNotifications(page: Int): Flow<NotificationsResponse> =
        notificationsRemoteDataSource.getNotifications(page).handleErrors()

    /**
     * readAllNotifications and clearAllNotifications take no argument, so they act on the whole
     * feed rather than on one notification.
     */
    override fun readAllNotifications(): Flow<Set> = notificationsRemoteDataSource.readAllNotifications().handleErrors()

    override fun clearAllNotifications(): Flow<Set> =
        notificationsRemoteDataSource.clearAllNotifications().handleErrors()

    /**
     * Every topic call passes deviceId; the All variants take no topic id.
     */
    override fun getNotificationTopics(deviceId: String): Flow<List<NotificationTopic>> =
        notificationsRemoteDataSource.getTopics(deviceId).handleErrors()

    override fun subscribeTopic(topicId: Int, deviceId: String): Flow<Set> =
        notificationsRemoteDataSource.subscribeTopic(topicId, deviceId).handleErrors()

    override fun unsubscribeTopic(topicId: Int, deviceId: String): Flow<Set> =
        notificationsRemoteDataSource.unsubscribeTopic(topicId, deviceId).handleErrors()

    override fun subscribeAllTopics(deviceId: String): Flow<Set> =
        notificationsRemoteDataSource.subscribeAllTopics(deviceId).handleErrors()

    override fun unsubscribeAllTopics(deviceId: String): Flow<Set> =
        notificationsRemoteDataSource.unsubscribeAllTopics(deviceId).handleErrors()
    // endregion

    // region support
    override fun getStyle(): Flow<Mobile?> = userRemoteDataSource.getStyle().handleErrors()

    override fun getSocialNetworks(): Flow<List<SocialNetworkEntity>> =
        userRemoteDataSource.getSocialNetworks().handleErrors()

    /**
     * Returns the data layer's PrivacyModel unmapped, as getStyle and getSocialNetworks return
     * their response types.
     */
    override fun getPrivacy(): Flow<List<PrivacyModel>> = supportRemoteDataSource.getPrivacy().handleErrors()

    /**
     * Emits StaticPage? so a null page can pass through; the URL is passed on unchanged.
     */
    override fun getStaticPage(url: String): Flow<StaticPage?> = supportRemoteDataSource.getStaticPage(url).handleErrors()

    override fun getFAQList(): Flow<List<StaticPage>> = supportRemoteDataSource.getFAQList().handleErrors()

    override fun getSubjectCategories(): Flow<List<String>> =
        supportRemoteDataSource.getSubjectCategories().handleErrors()

    /**
     * channelId is the only optional field of the contact form; all seven values are passed
     * through in order.
     */
    override fun sendContactUsForm(
        fullName: String, email: String, subject: String, message: String, deviceId: String,
        formType: String, channelId: Int?
    ): Flow<Set> =
        supportRemoteDataSource.sendContactUsForm(fullName, email, subject, message, deviceId, formType, channelId)
            .handleErrors()

    /**
     * Quizzes come from userRemoteDataSource although they are listed under support.
     */
    override fun getAllQuizzes(): Flow<AllQuizesResponse> = userRemoteDataSource.getAllQuizzes().handleErrors()
    // endregion
}
