/*
 * Gson model of rating settings: counters, like and dislike flags plus a type string.
 */
package prilevel.player.data.entity.settings

import com.google.gson.annotations.SerializedName

/**
 * No no-arg constructor exists, so Gson leaves a missing type null despite its non-null
 * declaration.
 */
data class RatingEntity(
    @SerializedName("counters")
    val counters: Boolean,

    @SerializedName("dislike")
    val dislike: Boolean,

    @SerializedName("like")
    val like: Boolean,

    @SerializedName("type")
    val type: String,
)
