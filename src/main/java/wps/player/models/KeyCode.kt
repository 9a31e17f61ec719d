package wps.player.models

/**
 * The D-pad keys the player reacts to.
 */
enum class KeyCode {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    ENTER
}
