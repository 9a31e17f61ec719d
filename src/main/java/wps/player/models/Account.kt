package wps.player.models

/**
 * The account a user registers from the quiz form.
 */
data class Account(
    val name: String,
    val lastname: String,
    val email: String,
    val password: String,
    val phoneNumber: String?,
    val countryId: Int?
)
