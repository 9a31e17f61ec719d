/*
 * Holds DRM data parsed from JSON: a license string and a type, both nullable.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

data class DrmEntity(

    @SerializedName("license")
    val license: String?,

    @SerializedName("type")
    val type: String?
)
