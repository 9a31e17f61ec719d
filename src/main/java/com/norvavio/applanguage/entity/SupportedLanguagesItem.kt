/*
 * Gson fills title and url from JSON keys of the same name; either can be null.
 */
package com.norvavio.applanguage.entity

import com.google.gson.annotations.SerializedName

data class SupportedLanguagesItem(
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?
)
