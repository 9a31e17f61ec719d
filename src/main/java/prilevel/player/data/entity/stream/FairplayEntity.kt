/*
 * Holds FairPlay certificate and license strings parsed from JSON; either may be null.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

data class FairplayEntity(

    @SerializedName("certificate")
    val certificate: String?,

    @SerializedName("license")
    val license: String?
)
