/*
 * Holds a generic server reply that Gson reads from the set, message, message_text and error keys.
 */
package prilevel.player.data.entity.base

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing key leaves that field null.
 */
data class BaseResponse(
    @SerializedName("set") val set: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("message_text") val messageText: String? = null,
    @SerializedName("error") val error: String? = null,
)
