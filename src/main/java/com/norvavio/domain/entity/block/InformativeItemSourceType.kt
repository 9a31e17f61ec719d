package com.norvavio.domain.entity.block

enum class InformativeItemSourceType(val sourceName: String) {
    InformativeBlocks("informativeblocks")
}

/**
 * The InformativeItemSourceType whose sourceName is this string (in any case); InformativeBlocks for a null or unknown value.
 */
fun String?.getInformativeItemSourceType(): InformativeItemSourceType = InformativeItemSourceType.entries.find { it.sourceName.equals(this, ignoreCase = true) } ?: InformativeItemSourceType.InformativeBlocks
