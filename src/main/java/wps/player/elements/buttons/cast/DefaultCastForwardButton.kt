package wps.player.elements.buttons.cast

import wps.player.elements.buttons.DefaultForwardButton

/**
 * The forward button shown while casting; it seeks the cast device.
 */
class DefaultCastForwardButton : DefaultForwardButton()
