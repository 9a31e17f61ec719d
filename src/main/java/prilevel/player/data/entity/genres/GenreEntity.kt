/*
 * One genre parsed from JSON; every field is nullable and mutable, and titles holds the
 * per-language names.
 */
package prilevel.player.data.entity.genres

import com.google.gson.annotations.SerializedName

data class GenreEntity(
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("titles")
    var titles: TitleEntity?,
    @SerializedName("url")
    var url: String?
)
