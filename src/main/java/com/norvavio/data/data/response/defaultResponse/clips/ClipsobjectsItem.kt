/*
 * Gson model for a single clip within a block. It links the clip's images, video and SEO data with
 * its id, title, description and object type.
 */
package com.norvavio.data.data.response.defaultResponse.clips

import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.vod.Seo

/**
 * All properties are nullable with null defaults, so an absent key stays null instead of stopping
 * parsing.
 */
data class ClipsobjectsItem(

	@field:SerializedName("allimages")
	val allimages: Allimages? = null,

	@field:SerializedName("object_type")
	val objectType: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("video")
	val video: Video? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("seo")
	val seo: Seo? = null
)
