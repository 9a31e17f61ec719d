package wps.player.models

/**
 * The patterns a quiz form field's value must match.
 */
enum class FieldRegex(val value: Regex) {
    NAME(Regex("^\\p{L}[\\p{L}' .-]*$")),
    EMAIL(Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")),
    PASSWORD(Regex("^.{6,}$")),
    PHONE_NUMBER(Regex("^\\+?[0-9]{7,15}$"))
}
