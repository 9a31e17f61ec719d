package com.norvavio.domain.entity.search

import com.norvavio.domain.entity.video.Video
import com.norvavio.domain.entity.vod.VODAsset

/**
 * A page of the search blocks: matching programs, episodes and related programs.
 */
data class SearchBlocksEntity(
    val projects: List<VODAsset>? = null,
    val episodes: List<Video>? = null,
    val relatedProjects: List<VODAsset>? = null,
)
