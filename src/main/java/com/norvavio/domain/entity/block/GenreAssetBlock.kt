package com.norvavio.domain.entity.block

import com.norvavio.data.data.response.defaultResponse.homeBlock.Allimages
import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import java.util.Date

/**
 * A program of a genre's (category's) page; label is filled in from the programs' labels.
 */
data class GenreAssetBlock(
    val title: String? = null,
    val objectType: String? = null,
    val showType: String? = null,
    val image: String? = null,
    val images: Allimages? = null,
    val id: String? = null,
    val description: String? = null,
    val logo: String? = null,
    val showPublishDate: Boolean = true,
    val releaseDate: Date? = null,
    val duration: String? = null,
    val seasons: Int? = null,
    var label: LabelsResponse? = null,
)
