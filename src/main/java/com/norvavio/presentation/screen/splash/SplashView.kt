/*
 * Centers the logo at 40% of the available width and height, and calls onDone once after a fixed
 * delay.
 */
package com.norvavio.presentation.screen.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.norvavio.presentation.R
import kotlinx.coroutines.delay

@Composable
fun SplashView(onDone:()->Unit){
    // Show the logo for two seconds before continuing
    LaunchedEffect(Unit) {
        // If the view leaves composition before the delay ends, the coroutine is cancelled and
        // onDone never runs.
        delay(2000)
        onDone()
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Image(painter = painterResource(R.drawable.ic_blue_logo_with_title), contentDescription = "",
            modifier = Modifier.fillMaxSize(fraction = 0.4f))
    }
}
