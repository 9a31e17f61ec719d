/*
 * Holds a Gson-mapped response wrapping a nullable list of project blocks of element type T.
 */
package prilevel.player.data.entity.blocks

import com.google.gson.annotations.SerializedName

class ProjectsBlockListResponse<T>(
    @SerializedName("blocks")
    val blocks: List<ProjectsBlockEntity<T>>? = null,
)
