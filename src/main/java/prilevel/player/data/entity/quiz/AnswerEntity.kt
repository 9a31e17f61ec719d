/*
 * One quiz answer option with id, title and percentage, all nullable and mutable.
 */
package prilevel.player.data.entity.quiz

import com.google.gson.annotations.SerializedName

data class AnswerEntity(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("percentage")
    var percentage: Int?
)
