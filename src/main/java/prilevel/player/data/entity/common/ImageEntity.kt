/*
 * Carries one image's URLs at several named sizes, read from JSON by Gson, and converts them to
 * the Image model.
 */
package prilevel.player.data.entity.common

import com.google.gson.annotations.SerializedName
import wps.player.models.Image

data class ImageEntity(
    @SerializedName("orig")
    val orig: String?,
    @SerializedName("big")
    val big: String?,
    @SerializedName("fullhd")
    val fullHd: String?,
    @SerializedName("single")
    val single: String?,
    @SerializedName("full")
    val full: String?,
    @SerializedName("small")
    val small: String?,
    @SerializedName("tiny")
    val tiny: String?
) {
    /**
     * Passes the seven fields by position, so their order must match Image's constructor
     * parameters.
     */
    fun toImage() = Image(
        orig,
        big,
        fullHd,
        single,
        full,
        small,
        tiny
    )
}
