package wps.player.exceptions

/**
 * No translation was found for a key.
 */
class LocalizationNotFound(key: String) : Exception("No translation for $key")
