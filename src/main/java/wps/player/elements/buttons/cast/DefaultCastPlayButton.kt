/*
 * Reuses DefaultPlayButton's behaviour and replaces its default modifier with a 40dp size and 50dp
 * horizontal padding.
 */
package wps.player.elements.buttons.cast

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wps.player.elements.buttons.DefaultPlayButton

class DefaultCastPlayButton : DefaultPlayButton() {
    override var modifier: Modifier =
        Modifier
            .padding(horizontal = 50.dp)
            .size(40.dp)
}
