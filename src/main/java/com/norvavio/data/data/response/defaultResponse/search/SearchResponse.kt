package com.norvavio.data.data.response.defaultResponse.search

import com.google.gson.annotations.SerializedName

/**
 * One page of search results, with the genres found among them.
 */
data class SearchResponse(
    @SerializedName("genres") val genres: List<SearchGenre> = emptyList(),
    @SerializedName("list") val searchListItem: List<SearchListItem> = emptyList(),
    @SerializedName("page") val page: Int? = null,
    @SerializedName("last_page") val lastPage: Int? = null,
    @SerializedName("ipp") val ipp: Int? = null,
)

data class SearchGenre(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
)

/**
 * itemType tells a program from a video; item holds the program itself.
 */
data class SearchListItem(
    @SerializedName("item_id") val itemId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("content_type") val contentType: String?,
    @SerializedName("item_type") val itemType: String?,
    @SerializedName("item") val item: SearchItem?,
)
