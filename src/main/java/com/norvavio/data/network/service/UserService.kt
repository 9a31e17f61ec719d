package com.norvavio.data.network.service

import com.norvavio.data.data.response.defaultResponse.packages.PackagesItem
import com.norvavio.data.data.response.defaultResponse.socialnetworks.SocialNetworkEntity
import com.norvavio.data.data.response.defaultResponse.style.Mobile
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.entity.user.CountriesCodesEntity
import com.norvavio.domain.entity.user.User
import com.norvavio.domain.entity.user.UserProfile
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The member account: sign-in and sign-up, the user's data, profiles and device, and the app's
 * style, social networks and packages. A null field is left out of the form.
 */
interface UserService {

    @FormUrlEncoded
    @POST("v1/member/login")
    suspend fun login(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("udid") deviceId: String,
        @Field("fcm_token") fcmToken: String?,
    ): User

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

    @GET("v1/member/info")
    suspend fun getUserInfo(): User

    @FormUrlEncoded
    @POST("v1/member/update")
    suspend fun updateUserInfo(
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("phone") phone: String,
        @Field("language") language: String?,
    ): Set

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

    @GET("v1/social_networks")
    suspend fun getSocialNetworks(): ArrayList<SocialNetworkEntity>

    @GET("v1/packages")
    suspend fun getPackages(): List<PackagesItem>
}
