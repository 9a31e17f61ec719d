/*
 * Holds one block's paging figures, read by Gson from snake_case keys such as last_page and
 * count_item.
 */
package com.norvavio.domain.entity.all_quizzes

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so readers must handle absent counts.
 */
data class Counters(
    @SerializedName("last_page")
    val lastPage: Int? = null,
    @SerializedName("ipp")
    val ipp: Int? = null,
    @SerializedName("paging")
    val paging: List<Int?>? = null,
    @SerializedName("page")
    val page: Int? = null,
    @SerializedName("count_item")
    val countItem: Int? = null,
    @SerializedName("list")
    val list: List<Any?>? = null
)
