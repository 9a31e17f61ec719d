/*
 * Holds one quiz question as Gson reads it from snake_case JSON keys; every field is a nullable
 * var, so any key missing from the payload stays null.
 */
package prilevel.player.data.entity.quiz

import com.google.gson.annotations.SerializedName

data class QuestionEntity(
    @SerializedName("has_correct")
    var hasCorrect: Int?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("media")
    var media: MediaEntity?,
    @SerializedName("media_type")
    var mediaType: String?,
    @SerializedName("show_percentage")
    var showPercentage: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName(value = "type")
    var type: String?
)
