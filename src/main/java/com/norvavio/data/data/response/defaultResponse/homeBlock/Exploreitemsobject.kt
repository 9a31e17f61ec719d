package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.google.gson.annotations.SerializedName

/**
 * One entry of an explore block: a genre, a section or a channel, opened with its layout.
 */
data class Exploreitemsobject(
    @SerializedName("item_id") val itemId: String?,
    @SerializedName("item_type") val itemType: String?,
    @SerializedName("layout") val layout: String?,
    @SerializedName("item") val item: GenreObject?,
    @SerializedName("programssectionsobject") val programsSection: GenreObject?,
    @SerializedName("genresobject") val genresobject: GenreObject?,
    @SerializedName("channelsobject") val channelsobject: Channelsobject?,
)
