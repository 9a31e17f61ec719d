package com.norvavio.domain.entity.block_v2

/**
 * What a banner slide shows: its cover image or its video.
 */
enum class ContentBannerDisplayType(val valueName: String) {
    Cover("cover"),
    Video("video")
}
