package com.norvavio.data.data.response.defaultResponse.video

import com.google.gson.annotations.SerializedName
import com.norvavio.domain.entity.player.blocks.SearchResultEntity

/**
 * A page of videos: the first block's projects are the videos.
 */
data class VideoResponse(
    @SerializedName("blocks") val blocks: List<VideoBlock> = emptyList(),
) {
    data class VideoBlock(
        @SerializedName("projects") val projects: List<SearchResultEntity> = emptyList(),
    )
}
