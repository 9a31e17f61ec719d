package com.norvavio.domain.entity.block

/**
 * The kind of a program or media item, with the type string the API gives it.
 */
enum class BlockItemType(val typeName: String) {
    Audio("audio"),
    Movie("movie"),
    Program("program"),
    Series("series")
}

/**
 * The BlockItemType whose typeName is this string (in any case); null for any other value.
 */
fun String?.getBlockItemType(): BlockItemType? = BlockItemType.entries.find { it.typeName.equals(this, ignoreCase = true) }
