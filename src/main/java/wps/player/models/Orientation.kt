package wps.player.models

/**
 * How the elements of one layer are laid out: in a column, in a row, or stacked over each other.
 */
enum class Orientation {
    Vertical,
    Horizontal,
    Overlay
}
