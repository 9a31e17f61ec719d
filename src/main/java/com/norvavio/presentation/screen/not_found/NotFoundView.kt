/*
 * Shows a centered column with a not-found image above a fixed message, styled with the ssp size
 * unit and the theme font.
 */
package com.norvavio.presentation.screen.not_found

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.Text
import com.norvavio.presentation.R
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ssp

@Composable
fun NotFoundView() {
	// Vertical centering only has an effect when the column gets more height than its content, and
	// no modifier is set here.
	Column(
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Image(
			painter = painterResource(id = R.drawable.ic_not_found),
			contentDescription = ""
		)
		Text(
			"This page is not available",
			style = TextStyle(
				fontSize = 20.ssp,
				fontFamily = fontFamily
			)
		)
	}
}
