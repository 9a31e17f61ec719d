/*
 * Holds one channel grid entry that Gson reads from JSON; every property is nullable, so absent
 * keys stay null.
 */
package prilevel.player.data.entity.channel

import com.google.gson.annotations.SerializedName

/**
 * Gson fills the untyped image list with its default types, such as maps for JSON objects.
 */
data class GridItemEntity(
    @SerializedName("channel")
    val channel: Int?,
    @SerializedName("dt_end")
    val dtEnd: Long?,
    @SerializedName("dt_stamp")
    val dtStamp: Long?,
    @SerializedName("duration")
    val duration: Long?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("image")
    val image: List<Any?>?,
    @SerializedName("object_type")
    val objectType: String?,
    @SerializedName("program")
    val program: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("title_grid")
    val titleGrid: String?
)
