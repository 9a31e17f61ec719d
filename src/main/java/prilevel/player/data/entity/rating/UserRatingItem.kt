/*
 * Gson model of a rating entry that pairs an id and a vote string with a Rates object.
 */
package prilevel.player.data.entity.rating

import com.google.gson.annotations.SerializedName

data class UserRatingItem(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("rates")
    var rates: Rates? = null,

    @SerializedName("vote")
    var vote: String? = null,
)
