package wps.player.models

/**
 * The group of layers an element is placed in; each group is drawn in its own pass of the renderer.
 */
enum class LayerGroup {
    CONTROLS,
    SPECIAL_CONTROLS,
    ALWAYS_ON_TOP,
    MENU,
    SIDE_MENU,
    PINNED_TO_TOP
}
