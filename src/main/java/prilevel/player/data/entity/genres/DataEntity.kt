/*
 * Wraps the list of genres found under the JSON key genres.
 */
package prilevel.player.data.entity.genres

import com.google.gson.annotations.SerializedName

data class DataEntity(
    @SerializedName("genres")
    val genres: List<GenreEntity>
)
