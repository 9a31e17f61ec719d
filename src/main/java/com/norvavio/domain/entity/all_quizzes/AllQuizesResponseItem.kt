/*
 * Holds one block of the quiz listing as Gson reads it, with paging links, Counters and a list of
 * ItemsItem entries.
 */
package com.norvavio.domain.entity.all_quizzes

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any key missing from the JSON stays null; id is typed Any, so
 * it takes whatever JSON value arrives.
 */
data class AllQuizesResponseItem(
    @SerializedName("next_page")
    val nextPage: String? = null,
    @SerializedName("api_endpoint")
    val apiEndpoint: String? = null,
    @SerializedName("block_type")
    val blockType: String? = null,
    @SerializedName("counters")
    val counters: Counters? = null,
    @SerializedName("id")
    val id: Any? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("items")
    val items: List<ItemsItem?>? = null,
    @SerializedName("direction")
    val direction: String? = null
)
