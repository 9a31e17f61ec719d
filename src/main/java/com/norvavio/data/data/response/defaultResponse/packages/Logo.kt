package com.norvavio.data.data.response.defaultResponse.packages

import com.google.gson.annotations.SerializedName

/**
 * A package's logo, in its renditions.
 */
data class Logo(
	@field:SerializedName("orig")
	var orig: String? = null,
	@field:SerializedName("small")
	var small: String? = null,
	@field:SerializedName("full")
	var full: String? = null,
)
