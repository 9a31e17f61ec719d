package com.norvavio.domain.entity.player.blocks

import com.google.gson.annotations.SerializedName

/**
 * A block of search results: type tells projects, episodes and related projects apart.
 */
data class BlockEntity(
    @SerializedName("type") val type: String? = null,
    @SerializedName("search_results") val searchResults: List<SearchResultEntity>? = null,
)
