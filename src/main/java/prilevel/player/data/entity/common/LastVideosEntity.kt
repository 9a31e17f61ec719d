/*
 * Holds three nullable strings that Gson reads from the promo, regular and trailer JSON keys.
 */
package prilevel.player.data.entity.common

import com.google.gson.annotations.SerializedName

data class LastVideosEntity(
    @SerializedName("promo")
    val promo: String?,
    @SerializedName("regular")
    val regular: String?,
    @SerializedName("trailer")
    val trailer: String?,
)
