package wps.player.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * One field of the quiz form: its value, the error shown, the localized error messages, and the
 * pattern the value must match (none for a picked value such as the country).
 */
class Field(val regex: Regex?) {
    val value: MutableState<String?> = mutableStateOf(null)
    val error: MutableState<String?> = mutableStateOf(null)
    val errors: MutableState<List<String>> = mutableStateOf(emptyList())
    val label: MutableState<String> = mutableStateOf("")
    val hint: MutableState<String> = mutableStateOf("")
}
