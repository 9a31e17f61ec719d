/*
 * Gson body carrying a numeric rate plus type and item strings.
 */
package prilevel.player.data.entity.rating

import com.google.gson.annotations.SerializedName

/**
 * Omitted arguments get non-null defaults, but null can still be passed explicitly.
 */
data class UserRatingRequest(
    @SerializedName("rate")
    val rate: Int? = 0,

    @SerializedName("type")
    val type: String? = "",

    @SerializedName("item")
    val item: String? = "",
)
