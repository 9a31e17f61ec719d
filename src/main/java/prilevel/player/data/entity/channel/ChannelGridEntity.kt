/*
 * Gson-mapped wrapper that pairs a list of channels with a list of grid items under one numeric
 * id.
 */
package prilevel.player.data.entity.channel

import com.google.gson.annotations.SerializedName

/**
 * A missing list leaves null, not an empty list.
 */
data class ChannelGridEntity(
    @SerializedName("channels")
    val channels: List<ChannelEntity>?,
    @SerializedName("grid")
    val grid: List<GridItemEntity>?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("object_type")
    val objectType: String?
)
