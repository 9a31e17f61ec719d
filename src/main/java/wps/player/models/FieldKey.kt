package wps.player.models

/**
 * Keys of the quiz form's fields.
 */
enum class FieldKey(val value: String) {
    NAME("name"),
    EMAIL("email"),
    PASSWORD("password"),
    CONFIRMED_PASSWORD("confirmed_password"),
    PHONE_NUMBER("phone_number"),
    COUNTRY("country")
}
