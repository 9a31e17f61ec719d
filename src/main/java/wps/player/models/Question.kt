package wps.player.models

/**
 * One question of a quiz and the answers to choose from.
 */
data class Question(
    val id: String,
    val title: String = "",
    val answers: List<Answer> = emptyList()
)
