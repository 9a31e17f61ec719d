package com.norvavio.domain.entity.block

enum class ObjectType(val typeName: String) {
    Video("video"),
    Program("program")
}

/**
 * The ObjectType whose typeName is this string (in any case); null for any other value.
 */
fun String?.getObjectType(): ObjectType? = ObjectType.entries.find { it.typeName.equals(this, ignoreCase = true) }
