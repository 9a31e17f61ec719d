/*
 * Gson model for one block of a clips response. It groups the block's request, paging counters,
 * display settings and its clip objects. The clip objects are read from the JSON key
 * clipsvideosobjects into the clipsobjects property.
 */
package com.norvavio.data.data.response.defaultResponse.clips

import com.norvavio.data.data.response.defaultResponse.homeBlock.Request
import com.google.gson.annotations.SerializedName

/**
 * titleColor, bgColor and items are typed Any, so Gson fills them with whatever JSON shape
 * arrives. A string stays a String, but a number such as 3 becomes the Double 3.0, and objects or
 * arrays become maps or lists. Callers must check the type before use.
 */
data class ClipsResponseItem(

    @field:SerializedName("request")
    val request: Request? = null,

    @field:SerializedName("block_type")
    val blockType: String? = null,

    @field:SerializedName("counters")
    val counters: Counters? = null,

    @field:SerializedName("title_color")
    val titleColor: Any? = null,

    @field:SerializedName("clipsvideosobjects")
    val clipsobjects: List<ClipsobjectsItem>? = null,

    @field:SerializedName("source")
    val source: String? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("display_type")
    val displayType: String? = null,

    @field:SerializedName("bg_color")
    val bgColor: Any? = null,

    @field:SerializedName("width")
    val width: String? = null,

    @field:SerializedName("id")
    val id: Int? = null,

    @field:SerializedName("items")
    val items: List<Any?>? = null,

    @field:SerializedName("direction")
    val direction: String? = null
)
