package wps.player.models

/**
 * One answer to a quiz question.
 */
data class Answer(
    val id: String,
    val title: String = ""
)
