package com.norvavio.domain.entity.block_v2

/**
 * What a banner slide opens; valueName is the type string the API gives (for programs, the
 * BlockItemType's typeName).
 */
enum class ContentBannerItemType(val valueName: String) {
    Audio("audio"),
    Channel("channel"),
    Custom("custom"),
    Genres("genres"),
    Movie("movie"),
    Program("program"),
    Section("section"),
    Series("series")
}
