/*
 * Holds a Gson-mapped page of VideoEntity items with the same paging fields as PagingEntity; the
 * item count arrives as a string and nested paging stays untyped.
 */
package prilevel.player.data.entity.blocks

import com.google.gson.annotations.SerializedName

data class PageEntity(
    @SerializedName("last_page")
    val lastPage: Int,
    @SerializedName("page")
    val page: Int,
    @SerializedName("ipp")
    val ipp: Int,
    @SerializedName("count_item")
    val countItem: String,
    @SerializedName("paging")
    val paging: Any?,
    @SerializedName("list")
    val list: List<VideoEntity>,
)
