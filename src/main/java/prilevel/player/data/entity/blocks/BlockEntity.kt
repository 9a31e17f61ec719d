/*
 * Gson model of one content block. It holds layout settings such as block type, display type,
 * direction, width and colors, a paging counter and the raw request map. Its content comes as
 * lists of videos, programs, channels or channel grid items. Every property is nullable, so a
 * block that carries only one kind of list still deserializes.
 */
package prilevel.player.data.entity.blocks

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import prilevel.player.data.entity.channel.ChannelEntity
import prilevel.player.data.entity.channel.ChannelGridEntity

/**
 * Gson fills channels from whichever of channelsvodsobjects, channelslivesobjects or
 * channelsobjects appears; if several appear, the last one read wins.
 */
data class BlockEntity(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String?,
    @SerializedName("block_type")
    val type: String? = null,
    @SerializedName("display_type")
    val displayType: String? = null,
    @SerializedName("direction")
    val direction: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("width")
    val width: String? = null,
    @SerializedName("bg_color")
    val bgColor: String? = null,
    @SerializedName("title_color")
    val titleColor: String? = null,
    @SerializedName("counters")
    val counters: PagingEntity? = null,
    @SerializedName("request")
    val request: LinkedTreeMap<String, Any>? = null,
    @SerializedName("videosobjects")
    val videos: List<VideoEntity>? = null,
    @SerializedName("programsobjects")
    val programs: List<ProgramEntity>? = null,
    @SerializedName(
        value = "channelsvodsobjects",
        alternate = ["channelslivesobjects", "channelsobjects"]
    )
    val channels: List<ChannelEntity>? = null,
    @SerializedName(value = "programgriditemsobjects")
    val channelGrid: List<ChannelGridEntity>? = null
)
