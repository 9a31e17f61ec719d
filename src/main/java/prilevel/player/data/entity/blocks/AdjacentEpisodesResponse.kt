/*
 * Gson model holding the optional previous and next episode pages, read from the JSON keys prev
 * and next.
 */
package prilevel.player.data.entity.blocks

import com.google.gson.annotations.SerializedName

data class AdjacentEpisodesResponse(
    @SerializedName("prev")
    val previous: PageEntity? = null,
    @SerializedName("next")
    val next: PageEntity? = null
)
