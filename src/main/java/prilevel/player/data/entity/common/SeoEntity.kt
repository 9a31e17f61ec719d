/*
 * Maps a page's SEO fields from JSON through Gson.
 */
package prilevel.player.data.entity.common

import com.google.gson.annotations.SerializedName

/**
 * Only title is non-nullable; description is typed Boolean, while descriptions is a String.
 */
data class SeoEntity(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: Boolean?,
    @SerializedName("tags")
    val tags: String?,
    @SerializedName("keywords")
    val keywords: String?,
    @SerializedName("descriptions")
    val descriptions: String?,
)
