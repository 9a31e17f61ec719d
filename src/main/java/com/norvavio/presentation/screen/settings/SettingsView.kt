/*
 * Builds the settings screen in Compose: a language picker with two buttons and a
 * notification-topic section, followed by a loading view. SettingsView owns the screen state: it
 * starts collecting a flow of ScreenEvent values once, turns navigation events into ViewEvents for
 * the caller, shows message toasts and toggles the loading flag. It fetches the translated section
 * labels and passes them down with the same event callback. LanguageView and
 * NotificationSettingsView render nothing on their own initiative; they only report taps as
 * SettingsEvents through that callback.
 */
package com.norvavio.presentation.screen.settings

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.presentation.custom_views.AppLoadingView
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.settings.components.SettingsEvents
import com.norvavio.presentation.theme.bgColor as BgColor
import com.norvavio.presentation.theme.buttonColor as ButtonColor
import com.norvavio.presentation.theme.fontColor as FontColor
import com.norvavio.presentation.theme.white as White
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.getTranslatedState
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import kotlinx.coroutines.flow.Flow

/**
 * Screen entry point; allNotificationsTopics is drawn as given, and every user action leaves
 * through settingsEvents.
 */
@Composable
fun SettingsView(
    allNotificationsTopics: List<com.norvavio.domain.entity.notification.topic.NotificationTopic>,
    events: Flow<ScreenEvent>,
    onAppear: () -> Unit,
    settingsEvents: (ViewEvents) -> Unit
) {

    val context = LocalContext.current
    // Only a ScreenEvent.Load changes this flag, so it stays false until the first Load event
    // arrives.
    var isLoading by remember {
        mutableStateOf(false)
    }


    // Keyed on Unit, the effect starts once when the screen enters composition, is not restarted
    // by recomposition, and its collection is cancelled when the screen leaves composition.
    LaunchedEffect(key1 = Unit) {
        // onAppear runs before collection starts, on the same coroutine.
        onAppear()
        // collect suspends for as long as the effect lives, so code placed after it in this block
        // would not run while the flow keeps going.
        events.collect { event ->
            when (event) {
                is ScreenEvent.NotFound -> {
                    settingsEvents(ViewEvents.NavigateTo(NavigationRoutes.NotFound.screenRout))
                }
                // ClearFocus, HideKeyboard, MoveFocus, Pop, ShowToast, UpdateKeyboard and any
                // unlisted event type are received and ignored.
                ScreenEvent.ClearFocus -> {
                }
                ScreenEvent.HideKeyboard -> {
                }
                is ScreenEvent.Load -> {
                    // Writing this state recomposes the screen, which adds or removes the loading
                    // view.
                    isLoading = event.isLoading
                }
                is ScreenEvent.MoveFocus -> {
                }
                is ScreenEvent.NavigateTo -> {
                    // Each navigation event is forwarded with its route values unchanged, wrapped
                    // in the matching ViewEvents type.
                    settingsEvents(ViewEvents.NavigateTo(event.route))
                }
                ScreenEvent.Pop -> {
                }
                is ScreenEvent.PopEverythingUpTo -> {
                    settingsEvents(ViewEvents.PopEverythingUpTo(event.route))
                }
                is ScreenEvent.PopUpTo -> {
                    settingsEvents(ViewEvents.PopUpTo(event.route, event.popRoute))
                }
                is ScreenEvent.RemoveCurrentAndNavigateTo -> {
                    settingsEvents(ViewEvents.RemoveCurrentAndNavigateTo(event.route))
                }
                is ScreenEvent.ShowMessageToast -> {
                    // Uses the context captured at composition time; LENGTH_LONG keeps the message
                    // up for the longer standard duration.
                    Toast.makeText(context, event.messageText, Toast.LENGTH_LONG).show()
                }
                is ScreenEvent.ShowToast -> {
                }
                is ScreenEvent.UpdateKeyboard -> {
                }
                else -> {}
            }
        }
    }

    // getTranslatedState returns a State that is delegated with by, so a change to the translated
    // text recomposes the labels without a new lookup.
    val language by remember {
        context.getTranslatedState("language")
    }
    val englishLang by remember {
        context.getTranslatedState("English_lang")
    }
    val arabicLang by remember {
       context.getTranslatedState("Arabic_Lang")
    }


    // verticalScroll lets the two sections scroll when they are taller than the screen.
    Column(
        modifier = Modifier
            .background(BgColor)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.sdp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,

        ) {
        LanguageView(language, englishLang, arabicLang,settingsEvents)
        NotificationSettingsView( allNotificationsTopics ,settingsEvents)
    }
    // Emitted after the Column and only while isLoading is true.
    if (isLoading) {
        AppLoadingView()
    }
}

/**
 * Draws the notification header and hands the topic list to NotificationsTopicItemView, turning
 * its four callbacks into SettingsEvents.
 */
@Composable
fun NotificationSettingsView(
    allNotificationsTopics: List<com.norvavio.domain.entity.notification.topic.NotificationTopic>,
    settingsEvents: (SettingsEvents) -> Unit)
{

    val context = LocalContext.current
    val notificationSettings by remember {
       context.getTranslatedState("notification_settings")
    }

    Column(
        modifier = Modifier
            .background(BgColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = notificationSettings,
            modifier = Modifier.padding(top = 28.sdp),
            style = TextStyle(
                color = FontColor,
                fontSize = 16.ssp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = fontFamily
            )
        )
        Spacer(Modifier.height(20.sdp))


        // Each topic is sent in its toString() form together with the current context, so the
        // receiver matches topics by that text.
        NotificationsTopicItemView(list = allNotificationsTopics,
            onUnselectItem = { topic ->
                settingsEvents(SettingsEvents.UnselectTopic(context, topic.toString()))

            },
            onItemSelected = { topic ->
                settingsEvents(SettingsEvents.SelectTopic(context, topic.toString()))

            },
            onSelectAllClicked = {
                settingsEvents(SettingsEvents.SelectAllNotifications(context))

            },
            onUnSelectAllClicked = {
                settingsEvents(SettingsEvents.UnselectAllNotifications(context))

            })

    }
}

/**
 * Two equal-width buttons, English and Arabic; each tap sends ChangeLanguage with the code "en" or
 * "ar".
 */
@Composable
fun LanguageView(
    languageText: String,
    englishLangText: String,
    arabicLangText: String,
    settingsEvents: (SettingsEvents) -> Unit
) {
    // The initial value is computed once from AppLanguage.SELECTED_LANGUAGE_CODE, and nothing here
    // updates it afterwards. A code of "en" highlights the first button, and any other code, "ar"
    // included, highlights the second.
    var isEnglish by remember {
        mutableStateOf(AppLanguage.SELECTED_LANGUAGE_CODE == "en")
    }
    val context = LocalContext.current


    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        Text(
            text = languageText,
            modifier = Modifier.padding(top = 28.sdp),
            style = TextStyle(
                color = FontColor,
                fontSize = 16.ssp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = fontFamily
            )
        )
        Spacer(Modifier.height(10.sdp))
        // Language buttons always laid out left to right, regardless of the app language
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The selected button uses ButtonColor as its fill with White text, and the other
                // button swaps the two colors.
                Button(
                    onClick = {
                        settingsEvents(SettingsEvents.ChangeLanguage(context, "en"))
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(40.sdp)
                        .padding(end = 8.sdp),
                    shape = RoundedCornerShape(20.sdp),
                    colors = ButtonDefaults.buttonColors(
                        if (isEnglish) ButtonColor else White
                    )
                ) {
                    Text(
                        text = englishLangText,
                        style = TextStyle(
                            color = if (isEnglish) White else ButtonColor,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                    )
                }

                // Sends "ar" whatever the current selection is, so tapping the already-selected
                // language sends the same event again.
                Button(
                    onClick = {
                        settingsEvents(SettingsEvents.ChangeLanguage(context, "ar"))
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(40.sdp),
                    shape = RoundedCornerShape(20.sdp),
                    colors = ButtonDefaults.buttonColors(
                        if (!isEnglish) ButtonColor else White
                    )
                ) {
                    Text(
                        text = arabicLangText,
                        style = TextStyle(
                            color = if (!isEnglish) White else ButtonColor,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                    )

                }
            }

        }
    }
}
