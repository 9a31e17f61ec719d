/*
 * Holds one video-on-demand catalog entry as Gson reads it from JSON, with each property bound to
 * the snake_case key in its SerializedName. The entry carries its counts, images, schedule, SEO
 * data and nested seasons, and can travel through an Android Parcel because of Parcelize.
 */
package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can use. Keys missing from the JSON keep their defaults: null for scalars, an empty ArrayList
 * for lists, and a fresh empty instance for nested objects such as Total or Covers. A key sent as
 * JSON null is still written as null through reflection. Parcelize builds the parcel code from
 * these constructor properties, so every nested type must itself be parcelable.
 */
@Parcelize
data class Items(

        @SerializedName("object_type") var objectType: String? = null,
        @SerializedName("id") var id: String? = null,
        @SerializedName("channel") var channel: ArrayList<String> = arrayListOf(),
        @SerializedName("channels") var channels: ArrayList<Channels> = arrayListOf(),
        @SerializedName("logo") var logo: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("count_seasons") var countSeasons: Int? = null,
        @SerializedName("count_episodes") var countEpisodes: Int? = null,
        @SerializedName("count_trailers") var countTrailers: Int? = null,
        @SerializedName("count_promos") var countPromos: Int? = null,
        @SerializedName("position") var position: Int? = null,
        @SerializedName("total") var total: Total? = Total(),
        @SerializedName("season") var season: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("url") var url: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("lastvideos") var lastvideos: Lastvideos? = Lastvideos(),
        @SerializedName("preview") var preview: Preview? = Preview(),
        @SerializedName("age_rating") var ageRating: Int? = null,
        @SerializedName("subtitle") var subtitle: String? = null,
        @SerializedName("seo") var seo: Seo? = Seo(),
        @SerializedName("langs") var langs: ArrayList<String> = arrayListOf(),
        @SerializedName("covers") var covers: Covers? = Covers(),
        @SerializedName("covers_own") var coversOwn: CoversOwn? = CoversOwn(),
        @SerializedName("allimages") var allimages: Allimages? = Allimages(),
        @SerializedName("share") var share: String? = null,
        @SerializedName("qr_code") var qrCode: String? = null,
        @SerializedName("access") var access: String? = null,
        @SerializedName("schedule") var schedule: Schedule? = Schedule(),
        @SerializedName("available_on") var availableOn: String? = null,
        @SerializedName("banner_view") var bannerView: String? = null,
        @SerializedName("release_date") var releaseDate: Long? = null,
        @SerializedName("video_download") var videoDownload: Int? = null,
        @SerializedName("favorite") var favorite: Boolean? = null,
        @SerializedName("seasons") var seasons: ArrayList<Seasons> = arrayListOf()


) : Parcelable
