/*
 * Holds a generic Gson-mapped block of projects of element type T, with its id, title, optional
 * type, next page and required PagingEntity paging data.
 */
package prilevel.player.data.entity.blocks

import com.google.gson.annotations.SerializedName

/**
 * The null defaults for blockType and projects apply only when the class is built from Kotlin
 * code.
 */
data class ProjectsBlockEntity<T>(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("block_type")
    val blockType: String? = null,
    @SerializedName("next_page")
    val nextPage: String?,
    @SerializedName("paging")
    val paging: PagingEntity,
    @SerializedName("projects")
    val projects: List<T>? = null,
)
