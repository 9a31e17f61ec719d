package com.norvavio.domain.entity.block

/**
 * How a block shows its items: the name the API gives and the width to height ratio of an item.
 */
enum class DisplayType(val typeName: String, val aspectRatio: Float) {
    Horizontal("horizontal", 16f / 9f),
    Square("square", 1f),
    SemiVertical("semi_vertical", 3f / 4f),
    Vertical("vertical", 9f / 16f)
}

/**
 * The DisplayType whose typeName is this string (in any case); Horizontal for a null or unknown value.
 */
fun String?.getDisplayType(): DisplayType = DisplayType.entries.find { it.typeName.equals(this, ignoreCase = true) } ?: DisplayType.Horizontal
