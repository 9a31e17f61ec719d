/*
 * Holds one actor of a program as parsed from JSON, with every field nullable and defaulting to
 * null.
 */
package com.norvavio.data.data.response.defaultResponse.vod.actors

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its field null.
 */
data class AssetActor(
    @SerializedName("id") val id: String? = null,
    @SerializedName("full_name") val fullName: String? = null,
    @SerializedName("title_arabic") val titleArabic: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("image") val image: String? = null,
)
