/*
 * Holds two composable lambdas kept as fields of one object. The second draws an icon button whose
 * content is the first: an email-done icon tinted with buttonColor, 20 by 15 sdp.
 */
package com.norvavio.presentation.screen.sign_in.view

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.norvavio.presentation.R
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.utils.sdp

internal object ComposableSingletonsSignInViewKt {

    @JvmField
    val `lambda-1`: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_email_done),
            contentDescription = "",
            modifier = Modifier.height(15.sdp).width(20.sdp),
            tint = buttonColor
        )
    }

    /**
     * The button takes lambda-1 as its content, so it always shows that same icon.
     */
    @JvmField
    val `lambda-2`: @Composable() () -> Unit = {
        IconButton(
            onClick = {
            },
            content = `lambda-1`
        )
    }
}
