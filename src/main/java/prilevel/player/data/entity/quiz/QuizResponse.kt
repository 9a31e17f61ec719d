/*
 * Bundles one quiz payload: the quiz, its question list, answers grouped under String keys in a
 * Gson LinkedTreeMap, and user answers keyed by Int.
 */
package prilevel.player.data.entity.quiz

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap

/**
 * matchAnswers is typed Any?, so Gson gives it no fixed shape.
 */
data class QuizResponse(
    @SerializedName("set")
    var set: Int?,
    @SerializedName("quiz")
    var quiz: QuizEntity?,
    @SerializedName("questions")
    var questions: List<QuestionEntity>?,
    @SerializedName("answers")
    var answers: LinkedTreeMap<String, List<AnswerEntity>>?,
    @SerializedName("answers_match")
    var matchAnswers: Any?,
    @SerializedName("users_answers")
    var userAnswers: LinkedTreeMap<Int, String>?
)
