package wps.player.models

/**
 * The details a signed-in user adds before the quiz answers are sent.
 */
data class QuizExtraInfo(
    val phoneNumber: String?,
    val countryId: Int?
)
