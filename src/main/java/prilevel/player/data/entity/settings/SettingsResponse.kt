/*
 * Gson model of a settings response. It holds string values such as package, language, logos,
 * license and reCAPTCHA key, an optional rating status, and one RatingEntity each for programs,
 * seasons, videos and news.
 */
package prilevel.player.data.entity.settings

import com.google.gson.annotations.SerializedName

/**
 * Only splashLogo, ratingStatus and the four rating blocks are declared nullable, but Gson can
 * still leave absent string keys null.
 */
data class SettingsResponse(
    @SerializedName("analytics_google")
    val analyticsGoogle: String,

    @SerializedName("app_package")
    val appPackage: String,

    @SerializedName("dynamic_link_domain")
    val dynamicLinkDomain: String,

    @SerializedName("language")
    val language: String,

    @SerializedName("logo")
    val logo: String,

    @SerializedName("splash_logo")
    val splashLogo: String?,

    @SerializedName("player_license")
    val playerLicense: String,

    @SerializedName("recaptcha_v3")
    val recaptchaV3: String,

    @SerializedName("rating_status")
    val ratingStatus: Int?,

    @SerializedName("rating_programs")
    val ratingPrograms: RatingEntity?,

    @SerializedName("rating_seasons")
    val ratingSeasons: RatingEntity?,

    @SerializedName("rating_videos")
    val ratingVideos: RatingEntity?,

    @SerializedName("rating_news")
    val ratingNews: RatingEntity?,
)
