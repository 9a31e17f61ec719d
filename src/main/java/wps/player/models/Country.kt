package wps.player.models

/**
 * A country the user can pick in the quiz form; code is the id sent with the form.
 */
data class Country(
    val code: Int?,
    val name: String
)
