package com.norvavio.domain.entity.block

enum class InformativeItemSourceType(val sourceName: String) {
    InformativeBlocks("informativeblocks")
}

/**
 * The InformativeItemSourceType whose sourceName is this string; InformativeBlocks for a null or unknown value.
 */
fun String?.getInformativeItemSourceType(): InformativeItemSourceType = InformativeItemSourceType.entries.find { it.sourceName == this } ?: InformativeItemSourceType.InformativeBlocks
