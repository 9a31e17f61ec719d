/*
 * Declares the Retrofit suspend endpoints for account sign-in, sign-up and recovery, member data,
 * viewing profiles, device registration, packages and payments, plus app-wide lists such as
 * countries, style and quizzes. Most writes are POSTs with url-encoded form fields and reads are
 * GETs, while the one image upload is multipart. Each method suspends until the response arrives
 * and returns the body Retrofit converts.
 */
package com.norvavio.data.network.service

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
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The member account: sign-in and sign-up, the user's data, profiles, device and subscription, and
 * the app's style, social networks, packages and quizzes. A null field is left out
 * of the form.
 */
interface UserService {

    /**
     * The Kotlin parameter deviceId is sent under the form key udid, the same key signUp and
     * googleLogin use.
     */
    @FormUrlEncoded
    @POST("v1/member/login")
    suspend fun login(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("udid") deviceId: String,
        @Field("fcm_token") fcmToken: String?,
    ): User

    /**
     * Sends an optional full name alongside required first and last names; type and os are plain
     * strings passed through untouched.
     */
    @FormUrlEncoded
    @POST("v1/member/register")
    suspend fun signUp(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("name") name: String?,
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("udid") udid: String,
        @Field("type") type: String,
        @Field("os") os: String,
    ): Set

    /** set is 1 when an account has this e-mail. */
    @GET("v1/member/exist")
    suspend fun checkIfUserExist(@Query("email") email: String): Set

    @FormUrlEncoded
    @POST("v1/member/password/reset")
    suspend fun resetPassword(@Field("email") email: String): Set

    @FormUrlEncoded
    @POST("v1/member/verification/resend")
    suspend fun resendVerificationEmail(@Field("email") email: String): Set

    /**
     * Takes no parameters, so this method itself sends no account identifier.
     */
    @GET("v1/member/info")
    suspend fun getUserInfo(): User

    /**
     * first_name, last_name and phone are always in the form, so all three must be passed even
     * when only one changes; only language may be left out.
     */
    @FormUrlEncoded
    @POST("v1/member/update")
    suspend fun updateUserInfo(
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("phone") phone: String,
        @Field("language") language: String?,
    ): Set

    /**
     * The new password and its confirmation are both sent as given; nothing here compares them.
     */
    @FormUrlEncoded
    @POST("v1/member/password/change")
    suspend fun changePassword(
        @Field("old_password") oldPassword: String,
        @Field("new_password") newPassword: String,
        @Field("new_password_confirmation") newPasswordConfirmation: String,
    ): Set

    @FormUrlEncoded
    @POST("v1/member/delete")
    suspend fun deleteAccount(@Field("current_password") currentPassword: String): Set

    @GET("v1/member/profiles")
    suspend fun getUserProfiles(): List<UserProfile>

    /**
     * The profile id is a String, as in updateProfile and deleteProfile.
     */
    @FormUrlEncoded
    @POST("v1/member/profiles/select")
    suspend fun setSelectedProfile(
        @Field("profile_id") profileId: String,
        @Field("device_id") deviceId: String,
    ): Set

    /** A null token unregisters the device from push messages. */
    @FormUrlEncoded
    @POST("v1/member/device")
    suspend fun registerDevice(
        @Field("fcm_token") fcmToken: String?,
        @Field("device_id") deviceId: String,
        @Field("device_type") deviceType: String,
        @Field("os") os: String,
    ): Set

    @GET("v1/country")
    suspend fun getCountries(): List<CountriesCodesEntity>

    @GET("v1/style")
    suspend fun getStyle(): Mobile

    /**
     * Declared as ArrayList rather than List, unlike the other list endpoints.
     */
    @GET("v1/social_networks")
    suspend fun getSocialNetworks(): ArrayList<SocialNetworkEntity>

    @GET("v1/packages")
    suspend fun getPackages(): List<PackagesItem>

    /** Sign-in with a Google account's id token. */
    @FormUrlEncoded
    @POST("v1/member/login/google")
    suspend fun googleLogin(
        @Field("id_token") idToken: String,
        @Field("udid") deviceId: String,
        @Field("fcm_token") fcmToken: String?,
    ): User

    @FormUrlEncoded
    @POST("v1/member/language")
    suspend fun updateUserLanguage(@Field("language") language: String): Set

    /**
     * Only title is required when creating; updateProfile makes title optional too and needs just
     * profile_id.
     */
    @FormUrlEncoded
    @POST("v1/member/profiles/create")
    suspend fun createProfile(
        @Field("title") title: String,
        @Field("age_rating") ageRating: Int?,
        @Field("avatar") avatar: String?,
    ): Set

    @FormUrlEncoded
    @POST("v1/member/profiles/update")
    suspend fun updateProfile(
        @Field("profile_id") profileId: String,
        @Field("title") title: String?,
        @Field("age_rating") ageRating: Int?,
        @Field("avatar") avatar: String?,
    ): Set

    @FormUrlEncoded
    @POST("v1/member/profiles/delete")
    suspend fun deleteProfile(@Field("profile_id") profileId: String): Set

    /**
     * Multipart instead of form encoding. profile_id travels as a RequestBody part, while the
     * image MultipartBody.Part carries its own name and filename, which is why its Part annotation
     * has no name.
     */
    @Multipart
    @POST("v1/member/profiles/image")
    suspend fun uploadProfileImage(
        @Part("profile_id") profileId: RequestBody,
        @Part image: MultipartBody.Part,
    ): Set

    @GET("v1/member/avatars")
    suspend fun getAvatars(): List<String>

    /**
     * Age ratings come back as plain Ints, the same type createProfile and updateProfile send as
     * age_rating.
     */
    @GET("v1/member/profiles/ages")
    suspend fun getProfileAges(): List<Int>

    @GET("v1/packages/google")
    suspend fun getGooglePackages(): List<PackagesItem>

    @GET("v1/packages/cancel_reasons")
    suspend fun getCancelPackageReasons(): List<String>

    @FormUrlEncoded
    @POST("v1/member/subscription/cancel")
    suspend fun cancelSubscription(@Field("reason") reason: String?): Set

    /** The payment's client secret, as {"client_secret": ...}. */
    @FormUrlEncoded
    @POST("v1/packages/secret")
    suspend fun getPackageSecretClient(@Field("package_id") packageId: Long): JsonObject

    @GET("v1/member/payments")
    suspend fun getPaymentHistory(): List<UserPackage>

    /**
     * packageId is a Long here and in getPackageSecretClient; status is sent as free text.
     */
    @FormUrlEncoded
    @POST("v1/packages/status")
    suspend fun reportPackageStatus(
        @Field("package_id") packageId: Long,
        @Field("status") status: String,
    ): Set

    @GET("v1/quiz")
    suspend fun getAllQuizzes(): AllQuizesResponse
}
