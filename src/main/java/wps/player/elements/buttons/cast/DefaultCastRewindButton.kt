package wps.player.elements.buttons.cast

import wps.player.elements.buttons.DefaultRewindButton

/**
 * The rewind button shown while casting; it seeks the cast device.
 */
class DefaultCastRewindButton : DefaultRewindButton()
