/*
 * Carries a quiz's code and guest settings as nullable Ints.
 */
package prilevel.player.data.entity.quiz

import com.google.gson.annotations.SerializedName

data class QuizSettingsEntity(
    @SerializedName("code")
    var code: Int?,
    @SerializedName("guest")
    var guest: Int?
)
