package wps.player.models

/**
 * Whether an element is placed in its layer at all.
 */
enum class State {
    ENABLED,
    DISABLED
}
