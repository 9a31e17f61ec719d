/*
 * Gson model for a clip's image set, with one optional entry per JSON key: square, tvportrait,
 * portrait and landscape. Each entry reuses the image types from the vod package.
 */
package com.norvavio.data.data.response.defaultResponse.clips

import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.vod.Landscape
import com.norvavio.data.data.response.defaultResponse.vod.Portrait
import com.norvavio.data.data.response.defaultResponse.vod.Square
import com.norvavio.data.data.response.defaultResponse.vod.Tvportrait

/**
 * Every property defaults to null, so Kotlin also generates a no-argument constructor that Gson
 * can use. Any key missing from the JSON leaves its property null.
 */
data class Allimages(

	@field:SerializedName("square")
	val square: Square? = null,

	@field:SerializedName("tvportrait")
	val tvportrait: Tvportrait? = null,

	@field:SerializedName("portrait")
	val portrait: Portrait? = null,

	@field:SerializedName("landscape")
	val landscape: Landscape? = null
)
