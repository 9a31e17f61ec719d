/*
 * Holds one program record decoded from JSON by Gson, with each property bound to its JSON key
 * through @SerializedName rather than to its Kotlin name. Every property is nullable and defaults
 * to null, so a key absent from the payload leaves its property null. The record nests other
 * entity types for images, durations, previews, schedules and SEO data, and its seasons list holds
 * more records of this same type.
 */
package com.norvavio.domain.entity.player.blocks

import com.google.gson.annotations.SerializedName
import com.norvavio.domain.entity.player.common.ImagesEntity
import com.norvavio.domain.entity.player.common.LastVideosEntity
import com.norvavio.domain.entity.player.common.SeoEntity

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor that Gson can use. The channel, season and channels elements are typed Any, so Gson
 * fills them with its generic forms: maps, lists, strings, booleans or Double numbers. Callers
 * must cast or inspect them before use.
 */
data class ProgramEntity(
	@SerializedName("id") val id: String? = null,
	@SerializedName("object_type") val objectType: String? = null,
	@SerializedName("title") val title: String? = null,
	@SerializedName("url") val url: String? = null,
	@SerializedName("description") val description: String? = null,
	@SerializedName("logo") val logo: String? = null,
	@SerializedName("allimages") val allImages: ImagesEntity? = null,
	@SerializedName("share") val share: String? = null,
	@SerializedName("qr_code") val qrCode: String? = null,
	@SerializedName("type") val type: String? = null,
	@SerializedName("lastvideos") val lastVideos: LastVideosEntity? = null,
	@SerializedName("duration") val duration: DurationEntity? = null,
	@SerializedName("subtitle") val subtitle: String? = null,
	@SerializedName("preview") val preview: PreviewEntity? = null,
	@SerializedName("age_rating") val ageRating: Int? = null,
	@SerializedName("continue") val `continue`: ContinueEntity? = null,
	@SerializedName("seo") val seo: SeoEntity? = null,
	@SerializedName("favorite") val favorite: Boolean? = null,
	@SerializedName("channel") val channel: Any? = null,
	@SerializedName("channels") val channels: List<Any>? = null,
	@SerializedName("count_seasons") val countSeasons: Int? = null,
	@SerializedName("count_episodes") val countEpisodes: Int? = null,
	@SerializedName("count_trailers") val countTrailers: Int? = null,
	@SerializedName("count_promos") val countPromos: Int? = null,
	@SerializedName("position") val position: Int? = null,
	@SerializedName("total") val total: TotalEntity? = null,
	@SerializedName("season") val season: Any? = null,
	@SerializedName("langs") val langs: List<String>? = null,
	@SerializedName("covers") val covers: ImagesEntity? = null,
	@SerializedName("covers_own") val coversOwn: ImagesEntity? = null,
	@SerializedName("access") val access: String? = null,
	@SerializedName("schedule") val schedule: ScheduleEntity? = null,
	@SerializedName("available_on") val availableOn: String? = null,
	@SerializedName("banner_view") val bannerView: String? = null,
	@SerializedName("release_date") val releaseDate: Long? = null,
	@SerializedName("video_download") val videoDownload: Int? = null,
	@SerializedName("hide_publish_date") val hidePublishDate: Int? = null,
	@SerializedName("seasons") val seasons: List<ProgramEntity>? = null
)
