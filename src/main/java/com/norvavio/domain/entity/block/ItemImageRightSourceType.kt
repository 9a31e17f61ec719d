package com.norvavio.domain.entity.block

enum class ItemImageRightSourceType(val sourceName: String) {
    Programs("programs"),
    Videos("videos")
}

/**
 * The ItemImageRightSourceType whose sourceName is this string; Programs for a null or unknown value.
 */
fun String?.getItemImageRightSourceType(): ItemImageRightSourceType = ItemImageRightSourceType.entries.find { it.sourceName == this } ?: ItemImageRightSourceType.Programs
