/*
 * Groups one ImageEntity per orientation from JSON and converts the whole set to the Images model.
 */
package prilevel.player.data.entity.common

import com.google.gson.annotations.SerializedName
import wps.player.models.Images

data class ImagesEntity(
    @SerializedName("landscape")
    val landscape: ImageEntity?,
    @SerializedName("portrait")
    val portrait: ImageEntity?,
    @SerializedName("square")
    val square: ImageEntity?,
    @SerializedName("tvportrait")
    val tvportrait: ImageEntity?
) {
    /**
     * A missing orientation stays null through the safe call rather than failing, and arguments
     * are passed by position.
     */
    fun toImages() = Images (
        landscape?.toImage(),
        portrait?.toImage(),
        square?.toImage(),
        tvportrait?.toImage()
    )
}
