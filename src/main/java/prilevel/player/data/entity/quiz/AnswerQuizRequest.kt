/*
 * Request body that sends an email together with answers as a string-to-string map.
 */
package prilevel.player.data.entity.quiz

import com.google.gson.annotations.SerializedName

data class AnswerQuizRequest(
    @SerializedName("email")
    val email: String,

    @SerializedName("answers")
    val answers: Map<String, String>
)
