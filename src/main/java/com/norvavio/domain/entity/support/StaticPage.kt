package com.norvavio.domain.entity.support

import com.google.gson.annotations.SerializedName

/**
 * A static page (privacy policy, terms, about us): its title and HTML body.
 */
data class StaticPage(
    @SerializedName("title") val title: String? = null,
    @SerializedName("html") val html: String? = null,
)
