/*
 * Result of answering a quiz; every field defaults to null, and the JSON key error_field fills
 * error.
 */
package prilevel.player.data.entity.quiz

import com.google.gson.annotations.SerializedName

data class AnswerQuizResponse(
    @SerializedName("set")
    val set: Int? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("error_field")
    val error: String? = null
)
