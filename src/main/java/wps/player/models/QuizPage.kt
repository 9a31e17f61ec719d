package wps.player.models

/**
 * The page the quiz menu shows.
 */
enum class QuizPage {
    QUIZ,
    FILL_INFO,
    REGISTER,
    COUNTRIES
}
