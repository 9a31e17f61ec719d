/*
 * Holds cover image strings keyed by size name, each filled by Gson from its matching JSON key.
 */
package com.norvavio.domain.entity.all_quizzes

import com.google.gson.annotations.SerializedName

/**
 * A size absent from the JSON stays null, so callers check each before use.
 */
data class Covers(
    @SerializedName("single")
    val single: String? = null,
    @SerializedName("small")
    val small: String? = null,
    @SerializedName("big")
    val big: String? = null,
    @SerializedName("orig")
    val orig: String? = null,
    @SerializedName("tiny")
    val tiny: String? = null,
    @SerializedName("fullhd")
    val fullhd: String? = null,
    @SerializedName("full")
    val full: String? = null
)
