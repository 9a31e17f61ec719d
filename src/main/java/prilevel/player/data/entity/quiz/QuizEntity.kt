/*
 * Describes a quiz as Gson reads it: its channel and program, start and end times, question
 * counts, cover images and nested settings, with every field nullable so absent keys stay null.
 */
package prilevel.player.data.entity.quiz

import com.google.gson.annotations.SerializedName

import prilevel.player.data.entity.common.ImageEntity

/**
 * The keys dt_start and dt_end land in startDate and endDate as Longs. Here questions is only a
 * count, and programId is a String while channelId and id are Ints.
 */
data class QuizEntity(
    @SerializedName("can_participate")
    var canParticipate: Boolean?,
    @SerializedName("channel_id")
    var channelId: Int?,
    @SerializedName("channel_title")
    var channelTitle: String?,
    @SerializedName("covers")
    var covers: ImageEntity?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("dt_end")
    var endDate: Long?,
    @SerializedName("dt_start")
    var startDate: Long?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("new_questions")
    var newQuestions: Int?,
    @SerializedName("program_id")
    var programId: String?,
    @SerializedName("program_title")
    var programTitle: String?,
    @SerializedName("questions")
    var questions: Int?,
    @SerializedName("settings")
    var settings: QuizSettingsEntity?,
    @SerializedName("object_type")
    var objectType: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("url")
    var url: String?
)
