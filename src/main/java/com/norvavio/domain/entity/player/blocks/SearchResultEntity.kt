package com.norvavio.domain.entity.player.blocks

import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.video.Continue
import com.norvavio.data.data.response.defaultResponse.video.Duration
import com.norvavio.data.data.response.defaultResponse.vod.Allimages
import com.norvavio.data.data.response.defaultResponse.vod.CoversOwn
import prilevel.player.data.entity.common.ImagesEntity
import prilevel.player.data.entity.common.LastVideosEntity
import prilevel.player.data.entity.common.SeoEntity
import prilevel.player.data.entity.blocks.PreviewEntity
import prilevel.player.data.entity.blocks.ScheduleEntity
import prilevel.player.data.entity.blocks.TotalEntity

/**
 * Domain-модель элемента поиска
 */
data class SearchResultEntity(

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("object_type")
    val objectType: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("logo")
    val logo: String? = null,

    @SerializedName("allimages")
    val allImages: Allimages? = null,

    @SerializedName("share")
    val share: String? = null,

    @SerializedName("qr_code")
    val qrCode: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("lastvideos")
    val lastVideos: LastVideosEntity? = null,

    @SerializedName("duration")
    val duration: Duration? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("preview")
    val preview: PreviewEntity? = null,

    @SerializedName("age_rating")
    val ageRating: Int? = null,

    @SerializedName("continue")
    val continueEntity: Continue? = null,

    @SerializedName("seo")
    val seo: SeoEntity? = null,

    @SerializedName("favorite")
    val favorite: Boolean? = null,

    @SerializedName("channel")
    val channel: Any? = null,

    @SerializedName("channels")
    val channels: List<Any>? = null,

    @SerializedName("count_seasons")
    val countSeasons: Int? = null,

    @SerializedName("count_episodes")
    val countEpisodes: Int? = null,

    @SerializedName("count_trailers")
    val countTrailers: Int? = null,

    @SerializedName("count_promos")
    val countPromos: Int? = null,

    @SerializedName("position")
    val position: Int? = null,

    @SerializedName("total")
    val total: TotalEntity? = null,

    @SerializedName("season")
    val season: Any? = null,

    @SerializedName("langs")
    val langs: List<String>? = null,

    @SerializedName("covers")
    val covers: ImagesEntity? = null,

    @SerializedName("covers_own")
    val coversOwn: CoversOwn? = null,

    @SerializedName("access")
    val access: String? = null,

    @SerializedName("schedule")
    val schedule: ScheduleEntity? = null,

    @SerializedName("available_on")
    val availableOn: String? = null,

    @SerializedName("banner_view")
    val bannerView: String? = null,

    @SerializedName("release_date")
    val releaseDate: Long? = null,

    @SerializedName("video_download")
    val videoDownload: Int? = null,

    @SerializedName("hide_publish_date")
    val hidePublishDate: Int? = null,

    @SerializedName("seasons")
    val seasons: List<SearchResultEntity>? = null,

    @SerializedName("program_id")
    val programId: String? = null,

    @SerializedName("program_title")
    val programTitle: String? = null,

    @SerializedName("media_type")
    val mediaType: String? = null,

    @SerializedName("season_number")
    val seasonNumber: Int? = null,

    @SerializedName("season_id")
    val seasonId: String? = null,

    @SerializedName("episode")
    val episode: Int? = null,

    @SerializedName("intro_start")
    val introStart: Int? = null,

    @SerializedName("intro_length")
    val introLength: Int? = null,

    @SerializedName("next_episode")
    val nextEpisode: Int? = null,

    @SerializedName("published")
    val published: Long? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("video_embed")
    val videoEmbed: Any? = null,

    @SerializedName("video_url")
    val videoUrl: Any? = null,

    @SerializedName("kwikmotion_link")
    val kwikmotionLink: Any? = null,

    @SerializedName("source")
    val source: String? = null,

    @SerializedName("source_id")
    val sourceId: String? = null,

    @SerializedName("player")
    val player: Any? = null,

    @SerializedName("vtts")
    val vtts: List<Any>? = null,

    @SerializedName("geo_blocked")
    val geoBlocked: Int? = null,

    @SerializedName("display_published")
    val displayPublished: Boolean? = null,
)
