/*
 * Drives the settings screen: it switches the app language and manages which notification topics
 * this device is subscribed to. UI events enter through onEvent, which routes each one to a
 * private handler. Every notification handler reads the device's ANDROID_ID, collects a use case
 * flow in viewModelScope and maps each Result to ScreenEvent messages on the inherited events
 * channel. A successful subscribe or unsubscribe chains into getNotificationsTopics, the only
 * place that writes the list exposed through notificationsData. Unauthorized results call the
 * inherited clearAllUserDataAndSignOut.
 */
package com.norvavio.presentation.screen.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.domain.entity.notification.topic.NotificationTopic
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.notifications.GetAllNotificationsTopicsUseCase
import com.norvavio.domain.useCase.notifications.SubscribeAllTopicsUseCase
import com.norvavio.domain.useCase.notifications.SubscribeTopicByIdUseCase
import com.norvavio.domain.useCase.notifications.UnsubscribeAllTopicsUseCase
import com.norvavio.domain.useCase.notifications.UnsubscribeTopicByIdUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.activity.MainActivity
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.settings.components.SettingsEvents
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import wps.player.utils.findActivity

class SettingsViewModel(
    private val getAllNotificationsTopicsUseCase: GetAllNotificationsTopicsUseCase,
    private val subscribeAllTopicsUseCase: SubscribeAllTopicsUseCase,
    private val subscribeTopicByIdUseCase: SubscribeTopicByIdUseCase,
    private val unsubscribeAllTopicsUseCase: UnsubscribeAllTopicsUseCase,
    private val unsubscribeTopicByIdUseCase: UnsubscribeTopicByIdUseCase,
    clearAllUserDataUseCase: ClearAllUserDataUseCase
) : BaseViewModel(clearAllUserDataUseCase) {

    /**
     * Holds the topic list from the latest Success. It starts empty, so the screen shows no topics
     * until the first fetch completes.
     */
    private val _notificationsData = MutableStateFlow<List<NotificationTopic>>(emptyList())
    val notificationsData = _notificationsData.asStateFlow()

    fun onEvent(event: ViewEvents) {
        // Only SettingsEvents subtypes are matched, and any other ViewEvents passes through with
        // no effect. Topic ids are converted with toInt here because the handlers take Int ids.
        when (event) {
            is SettingsEvents.ChangeLanguage -> setSelectedLanguage(
                context = event.context,
                languageCode = event.language
            )
            is SettingsEvents.SelectAllNotifications -> subscribeAllTopics(event.context)
            is SettingsEvents.UnselectAllNotifications -> unsubscribeAllTopics(event.context)
            is SettingsEvents.SelectTopic -> subscribeToTopic(
                topicId = event.topicId.toInt(),
                context = event.context
            )
            is SettingsEvents.UnselectTopic -> unsubscribeToTopic(
                topicId = event.topicId.toInt(),
                context = event.context
            )
        }
    }

    private fun setSelectedLanguage(context: Context, languageCode: String) {
        // Does nothing when the requested code equals the one already recorded in AppLanguage, so
        // picking the current language again does not restart the activity.
        if (AppLanguage.SELECTED_LANGUAGE_CODE != languageCode) {
            viewModelScope.launch {
                appLanguage.setAppLanguage(context, languageCode)

                // The current activity is finished and MainActivity is started fresh, so the
                // screen is rebuilt after the change. If the context does not resolve to an
                // activity, the language is still set but nothing restarts.
                val activity = context.findActivity()
                if (activity != null) {
                    val intent = Intent(context, MainActivity::class.java)
                    activity.finish()
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Public so the screen can trigger the first load. Every successful subscribe or unsubscribe
     * handler calls it again, so the list is refetched from the use case instead of being edited
     * locally.
     */
    fun getNotificationsTopics(context: Context) {
        // ANDROID_ID is read on each call from the given context and sent as the device key. The
        // lint suppression covers only this local declaration.
        @SuppressLint("HardwareIds")
        val deviceId = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID)
        viewModelScope.launch {
            getAllNotificationsTopicsUseCase.execute(
                GetAllNotificationsTopicsUseCase.Request(deviceId)
            ).collect { result ->
                when (result) {
                    is Result.Success -> {
                        // Loading is cleared before the list is replaced. For example, a flow
                        // emitting Loading and then Success sends Load(true), then Load(false),
                        // then sets notificationsData.
                        events.send(ScreenEvent.Load(false))
                        _notificationsData.value = result.data.data
                    }

                    is Result.Error -> {
                        events.send(ScreenEvent.Load(false))
                        // A null message becomes an empty toast text.
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                    }

                    // Loading shows the spinner. The NotFound branch below sends no Load(false),
                    // unlike the Success, Error, unauthorized and country-blocked branches.
                    Result.Loading -> events.send(ScreenEvent.Load(true))
                    is Result.NotFound -> events.send(ScreenEvent.NotFound)
                    is Result.UnAuthorizedError -> {
                        events.send(ScreenEvent.Load(false))
                        // The spinner is cleared before the inherited sign-out routine runs.
                        clearAllUserDataAndSignOut()
                    }

                    is Result.CountryBlockedError -> {
                        // Here the toast is sent before the spinner is hidden, the reverse of the
                        // Error branch.
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    else -> Unit
                }
            }
        }
    }

    private fun subscribeToTopic(topicId: Int, context: Context) {
        @SuppressLint("HardwareIds")
        val deviceId = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID)
        // Each toggle launches its own coroutine, so overlapping toggles run at the same time.
        // Each successful toggle triggers a separate refresh, and notificationsData ends with
        // whichever refresh Success is processed last.
        viewModelScope.launch {
            subscribeTopicByIdUseCase.execute(
                SubscribeTopicByIdUseCase.Request(topicId,deviceId)
            ).collect { result ->
                when (result) {
                    is Result.Success -> {
                        events.send(ScreenEvent.Load(false))
                        // Refetches instead of patching the list, so the displayed subscription
                        // flags come from the topics use case.
                        getNotificationsTopics(context)
                    }

                    is Result.Error -> {
                        events.send(ScreenEvent.Load(false))
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                    }

                    Result.Loading -> events.send(ScreenEvent.Load(true))
                    is Result.NotFound -> events.send(ScreenEvent.NotFound)
                    is Result.UnAuthorizedError -> {
                        events.send(ScreenEvent.Load(false))
                        clearAllUserDataAndSignOut()
                    }

                    is Result.CountryBlockedError -> {
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Unsubscribes this device from one topic and refetches the list on Success. Unlike
     * subscribeToTopic, it shows no spinner of its own.
     */
    private fun unsubscribeToTopic(topicId: Int, context: Context) {
        @SuppressLint("HardwareIds")
        val deviceId = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID)
        viewModelScope.launch {
            unsubscribeTopicByIdUseCase.execute(
                UnsubscribeTopicByIdUseCase.Request(topicId, deviceId)
            ).collect { result ->
                when (result) {
                    is Result.Success -> getNotificationsTopics(context)
                    is Result.Error ->  events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                    // Loading is ignored here, yet the CountryBlockedError branch still sends
                    // Load(false). The refresh that follows a Success drives its own Loading and
                    // Load(false).
                    Result.Loading -> Unit
                    is Result.NotFound -> events.send(ScreenEvent.NotFound)
                    is Result.UnAuthorizedError -> clearAllUserDataAndSignOut()

                    is Result.CountryBlockedError -> {
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Removes every topic subscription for this device in a single request, then refetches the
     * list on Success.
     */
    private fun unsubscribeAllTopics(context: Context) {
        @SuppressLint("HardwareIds")
        val deviceId = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID)
        viewModelScope.launch {
            unsubscribeAllTopicsUseCase.execute(
                UnsubscribeAllTopicsUseCase.Request(deviceId)
            ).collect { result ->
                when (result) {
                    is Result.Success -> getNotificationsTopics(context)
                    is Result.Error ->  events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                    // No spinner for this request; only the follow-up getNotificationsTopics shows
                    // one.
                    Result.Loading -> Unit
                    is Result.NotFound -> events.send(ScreenEvent.NotFound)
                    is Result.UnAuthorizedError -> clearAllUserDataAndSignOut()

                    is Result.CountryBlockedError -> {
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Follows the same handling as unsubscribeAllTopics and differs only in the use case and
     * request type it sends.
     */
    private fun subscribeAllTopics(context: Context) {
        @SuppressLint("HardwareIds")
        val deviceId = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID)
         viewModelScope.launch {
            subscribeAllTopicsUseCase.execute(
                SubscribeAllTopicsUseCase.Request(deviceId)
            ).collect { result ->
                when (result) {
                    is Result.Success -> getNotificationsTopics(context)
                    is Result.Error ->  events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                    // Loading is ignored, so the only visible progress comes from the refresh
                    // after Success.
                    Result.Loading -> Unit
                    is Result.NotFound -> events.send(ScreenEvent.NotFound)
                    is Result.UnAuthorizedError -> clearAllUserDataAndSignOut()
                    is Result.CountryBlockedError -> {
                        // A country-blocked result still sends Load(false), even though this
                        // handler never sent Load(true).
                        events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }
                    else -> Unit
                }
            }
        }
    }
}
