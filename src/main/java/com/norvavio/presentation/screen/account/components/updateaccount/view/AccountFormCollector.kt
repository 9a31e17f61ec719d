package com.norvavio.presentation.screen.account.components.updateaccount.view

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies the account page's screen events: Load drives the loader, a toast shows a message,
 * navigation events go to accountFormEvent. Leaving for home after sign-out refreshes the app's
 * login state first.
 */
fun accountFormCollector(
    accountFormEvent: (ViewEvents) -> Unit,
    context: Context,
    updateLoginState: () -> Unit,
    isLoading: MutableState<Boolean>
): FlowCollector<ScreenEvent> = FlowCollector { event ->
    when (event) {
        is ScreenEvent.Load -> isLoading.value = event.isLoading
        is ScreenEvent.ShowMessageToast -> Toast.makeText(context, event.messageText, Toast.LENGTH_LONG).show()
        is ScreenEvent.NavigateTo -> accountFormEvent(ViewEvents.NavigateTo(event.route))
        is ScreenEvent.PopUpTo -> accountFormEvent(ViewEvents.PopUpTo(event.route, event.popRoute))
        is ScreenEvent.RemoveCurrentAndNavigateTo -> accountFormEvent(ViewEvents.RemoveCurrentAndNavigateTo(event.route))
        is ScreenEvent.PopEverythingUpTo -> {
            updateLoginState()
            accountFormEvent(ViewEvents.PopEverythingUpTo(event.route))
        }
        ScreenEvent.NotFound -> accountFormEvent(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
        else -> {}
    }
}
