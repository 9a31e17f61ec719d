/*
 * Quiz media holding covers and a link typed Any, so the link's runtime type follows whatever JSON
 * value Gson reads.
 */
package prilevel.player.data.entity.quiz

import com.google.gson.annotations.SerializedName
import prilevel.player.data.entity.common.ImageEntity

data class MediaEntity(
    @SerializedName("covers")
    var covers: ImageEntity?,
    @SerializedName("link")
    var link: Any?
)
