package wps.player.models

import androidx.annotation.StringRes

/**
 * A translation key and the string resource used when no translation is found.
 */
data class LocalizationKey(val key: String, @StringRes val default: Int)
