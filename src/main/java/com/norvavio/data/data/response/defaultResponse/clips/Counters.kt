/*
 * Gson model for a block's paging counters.
 */
package com.norvavio.data.data.response.defaultResponse.clips

import com.google.gson.annotations.SerializedName

/**
 * page, ipp, lastPage and countItem arrive as separate integers, and any element of paging may
 * itself be null.
 */
data class Counters(

	@field:SerializedName("last_page")
	val lastPage: Int? = null,

	@field:SerializedName("ipp")
	val ipp: Int? = null,

	@field:SerializedName("paging")
	val paging: List<Int?>? = null,

	@field:SerializedName("page")
	val page: Int? = null,

	@field:SerializedName("count_item")
	val countItem: Int? = null
)
