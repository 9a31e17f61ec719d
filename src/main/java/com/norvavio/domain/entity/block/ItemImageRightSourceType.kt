package com.norvavio.domain.entity.block

enum class ItemImageRightSourceType(val sourceName: String) {
    Programs("programs"),
    Videos("videos")
}

/**
 * The ItemImageRightSourceType whose sourceName is this string (in any case); Programs for a null or unknown value.
 */
fun String?.getItemImageRightSourceType(): ItemImageRightSourceType = ItemImageRightSourceType.entries.find { it.sourceName.equals(this, ignoreCase = true) } ?: ItemImageRightSourceType.Programs
