/*
 * Holds a server error body that Gson reads from the set, error_key, cms_error, message and
 * readable_message keys.
 */
package prilevel.player.data.entity.base

import com.google.gson.annotations.SerializedName

/**
 * Only readableMessage has a default, so code that builds this directly must pass the other four
 * fields.
 */
data class ErrorResponse(
    @SerializedName("set") val set: Int?,
    @SerializedName("error_key") val errorKey: String?,
    @SerializedName("cms_error") val cmsError: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("readable_message") val readableMessage: String? = null
)
