/*
 * Holds one search result as parsed from a JSON response, with each property bound by
 * @SerializedName to its JSON key so the Kotlin names can change without changing the wire format;
 * nested values reuse the vod and labels response types.
 */
package com.norvavio.data.data.response.defaultResponse.search

import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.data.data.response.defaultResponse.vod.Allimages
import com.norvavio.data.data.response.defaultResponse.vod.Channels
import com.norvavio.data.data.response.defaultResponse.vod.Duration

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor that Gson
 * can call; keys missing from the JSON then keep these defaults: empty lists for channel,
 * channels, langs and seasons, a new Allimages for allimages, and null for the rest. channel holds
 * plain strings while channels holds Channels objects, and each comes from its own key. label has
 * no annotation, so under Gson's default naming policy it matches the key "label". A property type
 * the JSON value cannot convert to, such as a string into an Int, makes Gson throw a
 * JsonSyntaxException.
 */
data class SearchItem(

    @SerializedName("object_type")
    var objectType: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("program_id")
    var programId: String? = null,

    @SerializedName("channel")
    var channel: ArrayList<String> = arrayListOf(),

    @SerializedName("channels")
    var channels: ArrayList<Channels> = arrayListOf(),

    @SerializedName("logo")
    var logo: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("count_seasons")
    var countSeasons: Int? = null,

    @SerializedName("count_episodes")
    var countEpisodes: Int? = null,

    @SerializedName("count_trailers")
    var countTrailers: Int? = null,

    @SerializedName("count_promos")
    var countPromos: Int? = null,

    @SerializedName("position")
    var position: Int? = null,

    @SerializedName("season")
    var season: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("age_rating")
    var ageRating: Int? = null,

    @SerializedName("subtitle")
    var subtitle: String? = null,

    @SerializedName("langs")
    var langs: ArrayList<String> = arrayListOf(),

    @SerializedName("share")
    var share: String? = null,

    @SerializedName("qr_code")
    var qrCode: String? = null,

    @SerializedName("access")
    var access: String? = null,

    @SerializedName("available_on")
    var availableOn: String? = null,

    @SerializedName("banner_view")
    var bannerView: String? = null,

    @SerializedName("release_date")
    var releaseDate: Int? = null,

    @SerializedName("video_download")
    var videoDownload: Int? = null,

    @SerializedName("hide_publish_date")
    var hidePublishDate: Int? = null,

    @SerializedName("favorite")
    var favorite: Boolean? = null,

    @SerializedName("allimages")
    var allimages: Allimages? = Allimages(),

    @SerializedName("seasons")
    var seasons: ArrayList<String> = arrayListOf(),

    @SerializedName("duration")
    var duration: Duration? = null,

    @SerializedName("published")
    var published: Long? = null,

    @SerializedName("display_published")
    var displayPublished: Boolean? = null,

    var label: LabelsResponse? = null

)
