/*
 * Gson model of a rating: a rate, a total and a nested Rates of the same type.
 */
package prilevel.player.data.entity.rating

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys missing from the JSON stay null.
 */
data class Rates(
    @SerializedName("rates")
    var rates: Rates? = null,

    @SerializedName("rate")
    var rate: Int? = null,

    @SerializedName("total")
    var total: Int? = null,

)
