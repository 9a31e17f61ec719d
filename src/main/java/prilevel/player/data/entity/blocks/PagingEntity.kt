/*
 * Holds Gson-mapped paging data: current page, last page, ipp and item count, with the count read
 * as a string and paging left untyped.
 */
package prilevel.player.data.entity.blocks

import com.google.gson.annotations.SerializedName

data class PagingEntity(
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
)
