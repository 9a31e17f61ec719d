/*
 * Renders the account editing screen in Compose: first and last name, a country code picker beside
 * the phone number, read-only email and password, and links for changing the password, signing out
 * and deleting the account. The view keeps no form data of its own. Each edit becomes an event
 * passed to accountFormEvent, and the updated values and errors come back through formState. On
 * first composition it calls onAppear and then collects the screen events. The country picker is a
 * loop: CountryCodeView asks to open the dialog, the caller flips showCountryCodeDialog, and the
 * dialog's choice is sent back as events.
 */
package com.norvavio.presentation.screen.account.components.updateaccount.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.norvavio.domain.entity.user.CountriesCodesEntity
import com.norvavio.domain.entity.user.User
import com.norvavio.presentation.R
import com.norvavio.presentation.custom_views.CustomOutlinedTextField
import com.norvavio.presentation.custom_views.CustomTextField
import com.norvavio.presentation.custom_views.CustomTextFieldWithoutTitle
import com.norvavio.presentation.custom_views.InputType
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.account.components.updateaccount.AccountFormEvent
import com.norvavio.presentation.screen.account.components.updateaccount.AccountFormState
import com.norvavio.presentation.screen.account.components.updateaccount.CountriesCodesDialog
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState
import kotlinx.coroutines.flow.Flow

/**
 * formState is only read here, so the caller must rebuild it from the events to show any edit.
 * Reading showCountryCodeDialog.value and countriesCodes.value during composition makes this view
 * recompose when they change. onTextFieldSelected is only ever called with true, when an editable
 * field gains focus. updateLoginState is used only by the event collector.
 */
@Composable
fun AccountView(
    events: Flow<ScreenEvent>,
    formState: AccountFormState,
    onAppear: () -> Unit,
    accountFormEvent: (ViewEvents) -> Unit,
    signOut: () -> Unit,
    user: User?,
    showCountryCodeDialog: State<Boolean>,
    countriesCodes: State<List<CountriesCodesEntity>>,
    onTextFieldSelected: (Boolean) -> Unit = {},
    updateLoginState: () -> Unit = {}
) {
    // The context serves two purposes: it drives the label lookups, and it is attached to every
    // Enter*, CountryCode and collector call.
    val context = LocalContext.current
    // The holder is created once and handed to accountFormCollector. Every collected event
    // therefore sees the same instance, and this view never reads its value.
    var isLoading = remember { mutableStateOf(false) }
    // remember has no keys, so each label is looked up once while the view stays in composition,
    // even if the context changes. Each holder's value is read only where the label is drawn.
    val phone = remember { getTranslatedState(context, "phone") }
    val email = remember { getTranslatedState(context, "email") }
    val enterEmail = remember { getTranslatedState(context, "enter_email") }
    val password = remember { getTranslatedState(context, "password") }
    val enterPassword = remember { getTranslatedState(context, "enter_password") }
    val deleteAccount = remember { getTranslatedState(context, "delete_account") }
    val signOutText = remember { getTranslatedState(context, "sign_out") }
    val changePassword = remember { getTranslatedState(context, "change_password") }
    val firstName = remember { getTranslatedState(context, "first_name") }
    val enterFirstName = remember { getTranslatedState(context, "enter_first_name") }
    val surname = remember { getTranslatedState(context, "surname") }
    val enterSurname = remember { getTranslatedState(context, "enter_surname") }

    //region LifeCycles
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when the view enters composition, and its job is
        // cancelled when the view leaves. onAppear must come first because collect suspends for as
        // long as the flow is active, so nothing placed after it would run.
        onAppear()
        // The collector built by accountFormCollector receives every ScreenEvent together with the
        // callbacks and the shared loading holder.
        events.collect(accountFormCollector(accountFormEvent, context, updateLoginState, isLoading))
    }
    //endregion

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF6F6F6))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //region First and second name
        Box(
            modifier = Modifier,
        ) {
            // Both name fields have a fixed width of 160.sdp and are pushed to opposite edges.
            // Their padding is uneven: 16.sdp at the start and 22.sdp at the end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // First Name
                CustomTextField(
                    modifier = Modifier
                        .padding(start = 16.sdp)
                        .padding(top = 24.sdp)
                        .width(160.sdp),
                    value = formState.firstName,
                    onValueChange = { accountFormEvent(AccountFormEvent.EnterFirstName(context, it, true)) },
                    hint = enterFirstName.value,
                    title = firstName.value,
                    errorTextBottom = formState.firstNameError,
                    inputType = InputType.Text,
                    onFocusChanged = { if (it) onTextFieldSelected(true) }
                )
                // Last Name
                CustomTextField(
                    modifier = Modifier
                        .padding(end = 22.sdp)
                        .padding(top = 24.sdp)
                        .width(160.sdp),
                    value = formState.lastName,
                    onValueChange = { accountFormEvent(AccountFormEvent.EnterLastName(context, it, true)) },
                    hint = enterSurname.value,
                    title = surname.value,
                    errorTextBottom = formState.lastNameError,
                    inputType = InputType.Text,
                    onFocusChanged = { if (it) onTextFieldSelected(true) }
                )
            }
        }
        //endregion

        //region CountryCode and Phone
        Box(modifier = Modifier) {
            // The phone block is the first child of the enclosing Box, so the dimming overlay
            // below is drawn on top of it.
            Column(
                modifier = Modifier
                    .padding(horizontal = 22.sdp)
                    .padding(top = 24.sdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This single label titles both the country code pill and the phone field.
                Text(
                    text = phone.value,
                    color = txtGray,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamily,
                    modifier = Modifier.padding(5.sdp)
                )

                // The code pill keeps its fixed width, and the phone field's fillMaxWidth takes
                // the rest of the row after the 8.dp gap.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Tapping the pill does not open the dialog directly; it only sends
                    // ShowCountryCode(true) through accountFormEvent.
                    CountryCodeView(accountFormEvent, formState)
                    // Each keystroke sends the new text together with the current
                    // countryCodeNumber. If no code has been chosen yet, it sends an empty string
                    // instead, so validation always receives both parts.
                    CustomTextFieldWithoutTitle(
                        modifier = Modifier.fillMaxWidth(),
                        value = formState.phoneNumber,
                        onValueChange = {
                            accountFormEvent(
                                AccountFormEvent.EnterPhone(
                                    context,
                                    formState.countryCodeNumber ?: "",
                                    it,
                                    true
                                )
                            )
                        },
                        hint = "",
                        errorTextBottom = formState.phoneNumberError,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone
                        ),
                        inputType = InputType.Phone,
                        onFocusChanged = { if (it) onTextFieldSelected(true) }
                    )
                }
            }

            // Dims the phone section while the phone field is not focused
            if (formState.phoneNumberFocused == false) {
                // The overlay appears only when phoneNumberFocused is exactly false, so a null
                // value leaves the section undimmed. Its height is fixed at 130.sdp rather than
                // measured from the column.
                Box(
                    modifier = Modifier
                        .height(130.sdp)
                        .fillMaxWidth()
                        .background(Color.Black.copy(alpha = 0.7f))
                )
            }
        }
        //endregion

        //region Email
        Box(
            modifier = Modifier,
        ) {
            // canFocus = false stops the field from taking focus, readOnly blocks typing, and
            // onValueChange does nothing. The only way to change the shown email is through
            // formState.email.
            CustomOutlinedTextField(
                modifier = Modifier
                    .focusProperties { canFocus = false }
                    .padding(horizontal = 22.sdp)
                    .padding(top = 24.sdp),
                value = formState.email,
                onValueChange = {},
                hint = enterEmail.value,
                readOnly = true,
                title = email.value,
                height = 40.sdp
            )
        }
        //endregion

        //region Password
        Box(
            modifier = Modifier,
        ) {
            // Like the email field, this one cannot be focused or edited. It shows
            // formState.password masked through InputType.Password, and changes are made on the
            // ChangePassword route reached by the link below.
            CustomOutlinedTextField(
                modifier = Modifier
                    .focusProperties { canFocus = false }
                    .padding(horizontal = 22.sdp)
                    .padding(top = 24.sdp),
                value = formState.password,
                onValueChange = {},
                hint = enterPassword.value,
                readOnly = true,
                title = password.value,
                inputType = InputType.Password,
                height = 40.sdp
            )
        }
        //endregion
        Text(
            text = changePassword.value,
            color = buttonColor,
            fontSize = 16.ssp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
            modifier = Modifier
                .padding(horizontal = 22.sdp)
                .padding(top = 24.sdp)
                .clickable(onClick = remember(accountFormEvent) {
                    { accountFormEvent(ViewEvents.NavigateTo(NavigationRoutes.ChangePassword.screenRout)) }
                })
        )
        // Unlike the other links, sign out calls its callback directly instead of sending a
        // ViewEvents value. The click lambda is remembered per signOut instance, so it is rebuilt
        // when the caller passes a new one.
        Text(
            text = signOutText.value,
            color = buttonColor,
            fontSize = 16.ssp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
            modifier = Modifier
                .padding(top = 24.sdp)
                .padding(horizontal = 22.sdp)
                .clickable(onClick = remember(signOut) {
                    { signOut() }
                })
        )

        // Deleting is not done here; the link only navigates to the DeleteAccount route through
        // the same event channel as ChangePassword.
        Text(
            text = deleteAccount.value,
            color = buttonColor,
            fontSize = 16.ssp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
            modifier = Modifier
                .padding(top = 24.sdp)
                .padding(horizontal = 22.sdp)
                .clickable(onClick = remember(accountFormEvent) {
                    { accountFormEvent(ViewEvents.NavigateTo(NavigationRoutes.DeleteAccount.screenRout)) }
                })
        )
        // Leaves fixed blank space after the last link at the bottom of the scrolling column.
        Spacer(modifier = Modifier.height(120.sdp))
        // Country code dialog
        if (showCountryCodeDialog.value) {
            // The submit callback always closes the dialog first. A null choice stops there; a
            // non-null choice also sends a CountryCode event.
            CountriesCodesDialog(
                title = "",
                optionsList = countriesCodes.value,
                onSubmitButtonClick = {
                    accountFormEvent(AccountFormEvent.ShowCountryCode(false))
                    it?.let {
                        // Only the first entry of phoneCode is used: a country listing two codes
                        // sends just the first one. A null phoneCode sends an empty string,
                        // alongside the country's code.
                        accountFormEvent(AccountFormEvent.CountryCode(context, it.phoneCode?.first() ?: "", it.code))
                    }
                },
                onDismissRequest = remember(accountFormEvent) {
                    { accountFormEvent(AccountFormEvent.ShowCountryCode(false)) }
                }
            )
        }
    }

}

/**
 * Draws the clickable pill showing the selected flag and dial code, 44.sdp by 105.sdp with 20.sdp
 * rounded corners. A tap only sends ShowCountryCode(true); the dialog itself is shown by
 * AccountView.
 */
@Composable
private fun CountryCodeView(
    accountFormEvent: (ViewEvents) -> Unit,
    formState: AccountFormState,
) {
    Box(modifier = Modifier) {
        Row(
            modifier = Modifier
                .height(44.sdp)
                .width(105.sdp)
                .clickable(onClick = remember(accountFormEvent) {
                    { accountFormEvent(AccountFormEvent.ShowCountryCode(true)) }
                })
                .background(Color.White, RoundedCornerShape(20.sdp))
                .border(1.5.sdp, Color.Transparent, RoundedCornerShape(20.sdp)),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null countryFlag shows as empty text. With no country chosen, the pill shows only
            // the padding and the arrow.
            Text(
                text = formState.countryFlag.orEmpty(),
                modifier = Modifier.padding(start = 10.sdp)
            )
            // The code is printed exactly as held in formState, with no prefix added here.
            Text(
                text = formState.countryCodeNumber.orEmpty(),
                color = txtGray,
                fontSize = 14.ssp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily
            )

            // The arrow is decorative and has no click handler of its own; taps on it reach the
            // Row's clickable.
            Icon(
                painterResource(id = R.drawable.ic_arrow_down),
                tint = txtGray,
                contentDescription = ""
            )
        }
    }
}
