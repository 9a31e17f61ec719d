/*
 * Mutable translation record; every field is nullable and defaults to null.
 */
package com.norvavio.applanguage.entity

data class Translation(
    var key: String? = null,
    var group: String? = null,
    var texts: String? = null
)
