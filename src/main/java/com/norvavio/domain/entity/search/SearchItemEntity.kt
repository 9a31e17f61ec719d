package com.norvavio.domain.entity.search

import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.data.data.response.defaultResponse.search.SearchItem
import com.norvavio.data.data.response.defaultResponse.vod.Allimages

/**
 * A search result: the item's id and type (itemId, itemType), its title and images.
 */
data class SearchItemEntity(
    val id: String? = null,
    val name: String? = null,
    val image: String? = null,
    val allImages: Allimages? = null,
    val type: String? = null,
    val itemId: String? = null,
    val itemType: String? = null,
    val item: SearchItem? = null,
    var label: LabelsResponse? = null,
)
