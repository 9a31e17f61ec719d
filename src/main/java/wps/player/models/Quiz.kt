package wps.player.models

/**
 * A quiz of a channel and its questions.
 */
data class Quiz(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val questions: List<Question> = emptyList()
)
