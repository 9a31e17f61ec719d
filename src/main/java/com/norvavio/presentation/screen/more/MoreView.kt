/*
 * Renders the "more" screen as a white, full-screen lazy list whose rows come from moreItems,
 * picking member or guest items by isLoggedIn. Guests also get a sign-in button at the top. Every
 * tap, on a row or on the button, is reported as a route string through onItemSelected, so the
 * caller decides how to navigate. onAppear fires once, when the view first enters composition.
 */
package com.norvavio.presentation.screen.more

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.screen.more.components.MoreRowView
import com.norvavio.presentation.screen.more.components.moreItems
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.getTranslatedState

import ir.kaaveh.sdpcompose.sdp

import kotlinx.coroutines.flow.Flow

@Composable
fun MoreView(
    modifier: Modifier = Modifier,
    isLoggedIn: Boolean = false,
    hasNewNotifications:Boolean,
    onAppear: () -> Unit,
    onItemSelected: (route: String) -> Unit,
    events: Flow<ScreenEvent>,
) {
    // The remembered list keeps only its first value by itself, so it is reassigned on each
    // recomposition below to follow changes in isLoggedIn.
    val moreItemsList = remember {
        mutableStateOf(if (isLoggedIn) moreItems.getMemberItems() else moreItems.getGuestItems())
    }
    val context = LocalContext.current
    val signInText by remember {getTranslatedState(context, "sign_in") }


    // The Unit key makes this start once per entry into composition. onAppear is called before
    // collect because collect suspends for as long as the view stays composed.
    LaunchedEffect(Unit) {
        onAppear()
        events.collect { event ->

        }
    }
    // If a recomposition brings isLoggedIn as true where it was false, the list switches from
    // guest items to member items here.
    moreItemsList.value = if (isLoggedIn) moreItems.getMemberItems() else moreItems.getGuestItems()
    LazyColumn(modifier = modifier.fillMaxSize().background(Color.White)) {
        if(isLoggedIn.not()) {
            item{
                // If no item has the titleKey "sign_in", or its onClick is null, the button falls
                // back to the CheckEmail route.
                Button(
                    onClick = {
                        val route = moreItems.items.firstOrNull{it.titleKey == "sign_in"}?.onClick ?: NavigationRoutes.CheckEmail.screenRout
                        onItemSelected(route)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.sdp, top = 32.sdp, end = 16.sdp, bottom = 16.sdp)
                        .height(47.dp),
                    shape = RoundedCornerShape(30.sdp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor),
                ) {
                    Text(text = signInText, color = white, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily)
                }
            }

        }
        // Every row gets the same hasNewNotifications flag and a 20.dp value, and a click forwards
        // that item's onClick route.
        items(moreItemsList.value) { item ->
            MoreRowView(hasNewNotifications,item,20.dp) {
                onItemSelected.invoke(it.onClick)
            }
        }
    }
}
