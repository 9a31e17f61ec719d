package com.norvavio.data.data.response.defaultResponse.clips

import com.google.gson.annotations.SerializedName

/**
 * Each image shape is optional; any of them can be null when absent.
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
