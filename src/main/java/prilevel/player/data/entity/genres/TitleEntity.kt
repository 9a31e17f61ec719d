/*
 * Genre title split by the JSON keys ar and en, either of which may be null.
 */
package prilevel.player.data.entity.genres

import com.google.gson.annotations.SerializedName

data class TitleEntity(
    @SerializedName("ar")
    var ar: String?,
    @SerializedName("en")
    var en: String?
)
