/*
 * Draws a light gray icon whose drawable follows the given password visibility state.
 */
package wps.player.elements.menus

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import wps.player.R
import wps.player.theme.lightGray

@Composable
internal fun PasswordVisibilityIcon(
    passwordVisibility: MutableState<Boolean>,
) {
    Icon(
        painter = if (passwordVisibility.value) {
            painterResource(R.drawable.ic_wps_hide_password)
        } else {
            painterResource(R.drawable.ic_wps_show_password)
        },
        contentDescription = "",
        tint = lightGray
    )
}
