package com.norvavio.domain.entity.block

/**
 * The BlockItemType whose typeName is [value]; null for any other value.
 */
fun getBlockItemType(value: String?): BlockItemType? = value.getBlockItemType()
