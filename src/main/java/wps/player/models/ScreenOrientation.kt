package wps.player.models

/**
 * The orientation the player screen forces while it is shown; NONE keeps the activity's own.
 */
enum class ScreenOrientation {
    LANDSCAPE,
    PORTRAIT,
    NONE
}
