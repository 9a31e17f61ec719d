/*
 * Describes one genre entry read from JSON by Gson, with text, images, SEO data and a link.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.norvavio.data.data.response.defaultResponse.vod.Seo
import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable val with no default, so any absent key reads as null; image is Any?,
 * so Gson fills it with whatever map, list, string, number or boolean the JSON holds.
 */
data class GenreObject(
    @SerializedName("allimages") val allimages: Allimages?,
    @SerializedName("cover") val cover: Cover?,
    @SerializedName("descr") val descr: String?,
    @SerializedName("descr_short") val descrShort: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("image") val image: Any?,
    @SerializedName("name") val name: String?,
    @SerializedName("object_type") val objectType: String?,
    @SerializedName("seo") val seo: Seo?,
    @SerializedName("url") val url: String?
)
