package com.norvavio.domain.entity.search

import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse

/**
 * A genre to search or browse by; isSelected marks the chosen one.
 */
data class Genre(
    val id: String? = null,
    val name: String? = null,
    val image: String? = null,
    var isSelected: Boolean = false,
    var label: LabelsResponse? = null,
)
