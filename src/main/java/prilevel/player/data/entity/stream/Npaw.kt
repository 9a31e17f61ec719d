/*
 * Holds content metadata whose JSON keys are dotted names such as "content.title", so each field
 * needs an explicit SerializedName to bind.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

/**
 * Gson treats a dot in a serialized name as part of the key, not as a path, so the JSON must be
 * flat; every value, including cost, price and season, is a nullable string.
 */
data class Npaw(

    @SerializedName("content.title")
    val contentTitle: String?,

    @SerializedName("content.tvShow")
    val contentTvShow: String?,

    @SerializedName("content.episodeTitle")
    val contentEpisodeTitle: String?,

    @SerializedName("content.channel")
    val contentChannel: String?,

    @SerializedName("content.type")
    val contentType: String?,

    @SerializedName("content.genre")
    val contentGenre: String?,

    @SerializedName("content.contractedResolution")
    val contentContractedResolution: String?,

    @SerializedName("content.cost")
    val contentCost: String?,

    @SerializedName("content.price")
    val contentPrice: String?,

    @SerializedName("content.customDimension.1")
    val contentCustomDimension1: String?,

    @SerializedName("content.customDimension.2")
    val contentCustomDimension2: String?,

    @SerializedName("content.season")
    val contentSeason: String?
)
