package com.norvavio.data.data.response.defaultResponse.packages

import com.google.gson.annotations.SerializedName

/**
 * A way a package can be paid for.
 */
data class Method(
	@field:SerializedName("id")
	var id: String? = null,
	@field:SerializedName("name")
	var name: String? = null,
)
