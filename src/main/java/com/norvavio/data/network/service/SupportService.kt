package com.norvavio.data.network.service

import com.norvavio.data.data.response.defaultResponse.privacy.PrivacyModel
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.entity.support.StaticPage
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The static pages (about us, privacy, terms, FAQ) and the contact form.
 */
interface SupportService {

    /** The static pages the app lists, each with its own api_endpoint. */
    @GET("v1/pages")
    suspend fun getPrivacy(): List<PrivacyModel>

    /** A static page by its full URL: a page's api_endpoint, or baseUrl + a page path. */
    @GET
    suspend fun getStaticPage(@Url url: String): StaticPage

    @FormUrlEncoded
    @POST("v1/support/contact")
    suspend fun sendContactUsForm(
        @Field("full_name") fullName: String,
        @Field("email") email: String,
        @Field("subject") subject: String,
        @Field("message") message: String,
        @Field("device_id") deviceId: String,
        @Field("form_type") formType: String,
        @Field("channel_id") channelId: Int?,
    ): Set

    @GET("v1/support/faq")
    suspend fun getFAQList(): List<StaticPage>

    /** The subjects a contact-form message can be about. */
    @GET("v1/support/subjects")
    suspend fun getSubjectCategories(): List<String>
}
