/*
 * Builds the account screen as a navigation page by getting a UserViewModel from Koin and handing
 * its state to AccountView. Each view-model flow is collected with lifecycle awareness, so
 * AccountView and the top bar recompose when the user, the save flag, the dialog flag or the
 * country codes change. On first composition the page loads the user info and country codes once.
 * Form events from the view go to the view model's onEvent, and any other event navigates through
 * the held NavHostController.
 */
package com.norvavio.presentation.screen.account.components.updateaccount

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.account.components.updateaccount.view.AccountView
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.getTranslatedState
import org.koin.androidx.compose.koinViewModel

class AccountPage(
    val showBottomBar: (showBottomBar: Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val updateLoginState: () -> Unit,
    val navController: NavHostController
) : UiPage() {
    @Composable
    override fun Render() {
        val accountViewModel: UserViewModel = koinViewModel()

        val focusManager = LocalFocusManager.current
        val context = LocalContext.current
        // Without remember keys, the translated title is read once and kept for as long as the
        // page stays in composition.
        val origin = remember { getTranslatedState(context = context, key = "my_account") }
        val userState =
            accountViewModel.userData.collectAsStateWithLifecycle()
        val showSaveButtonState =
            accountViewModel.showSaveButton.collectAsStateWithLifecycle()
        val showCountryCodeDialogState =
            accountViewModel.showCountryCodeDialog.collectAsStateWithLifecycle()
        val countryCodeSavedState =
            accountViewModel.countriesCodes.collectAsStateWithLifecycle()
        val formState = accountViewModel.accountFormState
        val lifecycleOwner = LocalLifecycleOwner.current
        // Remembering the gated flow keeps one instance across recompositions, so collectors in
        // AccountView are not restarted on every frame. Events are emitted only while the
        // lifecycle is at least STARTED.
        val eventFlow =
            remember(accountViewModel.events, lifecycleOwner) {
                accountViewModel.eventsFlow
                    .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            }

        // The Unit key runs both loads once, when the page enters composition, and not on later
        // recompositions.
        LaunchedEffect(Unit) {
            accountViewModel.getUserInfo()
            accountViewModel.getCountriesCodes()
        }
        val strOrigin =
            remember { getTranslatedState(context = context, key = "save") }

        // These calls run during composition itself, so the bottom bar and top bar are set again
        // on every recomposition of Render.
        showBottomBar(true)
        setTopBarState(
            TopAppBarState.Navigation(title = origin.value,
                actions = {
                    if (showSaveButtonState.value) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = strOrigin.value,
                                modifier = Modifier
                                    .clickable {
                                        // Tapping Save sends an EditAccount event through the same
                                        // onEvent path that form events use. Passing true to
                                        // clearFocus clears focus even when the focused field
                                        // would otherwise keep it.
                                        accountViewModel.onEvent(
                                            AccountFormEvent.EditAccount(
                                                context
                                            )
                                        )
                                        focusManager.clearFocus(true)
                                    }
                                    .padding(end = 10.sdp),
                                color = buttonColor,
                                fontFamily = fontFamily,
                                fontWeight = FontWeight.Bold
                            )

                        }
                    }
                })
        )
        // Choosing to sign out clears the FCM token first and then clears all user data and
        // returns to the home page. Selecting a text field passes its flag to showSaveButton,
        // which controls whether the Save action appears.
        AccountView(
            events = eventFlow,
            formState = formState,
            onAppear = {},
            accountFormEvent = {
                if (it is AccountFormEvent)
                    accountViewModel.onEvent(it)
                else {
                    // Any event that is not an AccountFormEvent is handled as a navigation event,
                    // and its navigate method is called with the held controller.
                    it.navigate(navController)
                }
            },
            signOut = {
                accountViewModel.clearFCMToken(context)
                accountViewModel.clearAllUserDataAndGoToHomePage()
            },
            user = userState.value,
            showCountryCodeDialog = showCountryCodeDialogState,
            countriesCodes = countryCodeSavedState,
            onTextFieldSelected = {
                accountViewModel.showSaveButton(it)
            },
            updateLoginState = { updateLoginState() }
        )
    }
}
