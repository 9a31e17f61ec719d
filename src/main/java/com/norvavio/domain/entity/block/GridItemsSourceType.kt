package com.norvavio.domain.entity.block

enum class GridItemsSourceType(val sourceName: String) {
    EXPLORE("exploreitems"),
    PROGRAMS("programs"),
    VIDEOS("videos")
}

/**
 * The GridItemsSourceType whose sourceName is this string (in any case); PROGRAMS for a null or unknown value.
 */
fun String?.getGridItemsSourceTypeType(): GridItemsSourceType = GridItemsSourceType.entries.find { it.sourceName.equals(this, ignoreCase = true) } ?: GridItemsSourceType.PROGRAMS
