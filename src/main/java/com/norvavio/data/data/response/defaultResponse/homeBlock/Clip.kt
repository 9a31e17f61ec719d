/*
 * Describes a clip that Gson decodes from JSON through @SerializedName keys, with its playable
 * video nested as a VideosObject.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.norvavio.data.data.response.defaultResponse.vod.Seo
import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.vod.Allimages

/**
 * Properties are mutable and nullable, id arrives as a String, and Allimages comes from the vod
 * package.
 */
data class Clip(
    @SerializedName("allimages")
    var allimages: Allimages?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("object_type")
    var objectType: String?,
    @SerializedName("seo")
    var seo: Seo?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("video")
    var video: VideosObject?
)
