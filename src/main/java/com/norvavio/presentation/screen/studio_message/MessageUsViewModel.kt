/*
 * Backs a contact-us chat screen: it keeps the typed message, its validation error and the list of
 * chat bubbles in one Compose state object and updates it from screen events. onEvent is the entry
 * point, and a valid SendMessage adds the user's bubble, starts the network send and clears the
 * input. The send takes the name and email from the user that getUserData loads, so that load
 * should have finished first. Send results come back as loading and toast screen events, or as a
 * system bubble.
 */
package com.norvavio.presentation.screen.studio_message

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.entity.user.User
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.domain.useCase.user.GetUserLocalDataUseCase
import com.norvavio.domain.useCase.user.SendUserContactUsFormUseCase
import com.norvavio.presentation.R
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.ValidationManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MessageUsViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val getUserLocalDataUseCase: GetUserLocalDataUseCase,
    private val sendUserContactUsFormUseCase: SendUserContactUsFormUseCase,
) : BaseViewModel(clearAllUserDataUseCase) {
    /**
     * Every change replaces the whole form with a copy, so Compose observers see a new value and
     * recompose.
     */
    var messageUsForm by mutableStateOf(MessageUsForm())

    private val _user = MutableStateFlow<User?>(null)

    val user = _user.asStateFlow()

    fun onEvent(event: MessageUsEvents, context: Context) {
        when (event) {
            is MessageUsEvents.EnterMessage -> {
                // Validation runs on the new text, and the resulting error is stored next to it so
                // the field shows the error while the user types.
                val messageResult = ValidationManager.isValidMessage(event.message)
                viewModelScope.launch {
                    // Each copy starts from the form as it is when it runs, so this error update
                    // and the message update below change different fields without undoing each
                    // other.
                    messageUsForm = messageUsForm.copy(
                        messageError = getTranslationMessageOfError(
                            context,
                            messageResult,
                            R.string.message
                        )
                    )
                }
                messageUsForm = messageUsForm.copy(message = event.message)
            }

            is MessageUsEvents.SendMessage -> {
                // Sending validates the stored message rather than anything in the event, so the
                // same rule applies as while typing.
                val messageResult = ValidationManager.isValidMessage(messageUsForm.message)
                viewModelScope.launch {
                    messageUsForm = messageUsForm.copy(
                        messageError = getTranslationMessageOfError(
                            context,
                            messageResult,
                            R.string.message
                        )
                    )
                }

                // A failed check leaves the input and bubbles unchanged and only sets the error.
                if (messageResult.successful) {
                    addMessage(
                        Message(
                            message = messageUsForm.message,
                            type = MessageType.User
                        )
                    )

                    sendContactUsForm(
                        context,
                        event.channelName,
                        event.channelId,
                        event.thankYouForYourMessage
                    )
                    // Both the text and the error are reset so the next message starts from an
                    // empty, error-free field.
                    messageUsForm = messageUsForm.copy(message = "", messageError = "")
                }
            }
        }
    }

    /**
     * Only a Success result updates the user; loading and error results are ignored, so user stays
     * null until a success arrives.
     */
    fun getUserData() {
        viewModelScope.launch {
            getUserLocalDataUseCase.execute(
                GetUserLocalDataUseCase.Request()
            ).collect { result ->
                when (result) {
                    is Result.Success -> {
                        _user.value = result.data.data
                    }

                    else -> Unit
                }
            }
        }
    }

    private fun addMessage(message: Message) {
        // The list is copied before the bubble is appended at the end, so bubbles stay in the
        // order they were added.
        val list = messageUsForm.messagesList.toMutableList()
        list.add(message)
        messageUsForm = messageUsForm.copy(messagesList = list)
    }

    private fun sendContactUsForm(
        context: Context,
        channelName: String,
        channelId: Int?,
        thankYouForYourMessage: String,
    ) {
        // The device id is read here, on the calling thread, before the coroutine starts.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        viewModelScope.launch {
            // A missing user gives an empty email, and a missing message is sent as an empty
            // string.
            sendUserContactUsFormUseCase.execute(
                SendUserContactUsFormUseCase.Request(
                    fullName = user.value?.firstName + " " + user.value?.lastName,
                    email = user.value?.email ?: "",
                    subject = " $channelName - Contact Us",
                    message = messageUsForm.message ?: "",
                    deviceId = deviceId,
                    formType = "contact",
                    channelId = channelId
                )
            ).collect { result ->
                when (result) {
                    is Result.Loading -> {
                        // Loading turns the screen's progress indicator on, and each of the later
                        // branches that send events turns it off first.
                        events.send(ScreenEvent.Load(true))
                    }

                    is Result.Error -> {
                        events.send(ScreenEvent.Load(false))
                        // The error text comes from the result, or an empty string when it has
                        // none.
                        events.send(
                            ScreenEvent.ShowMessageToast(
                                result.message ?: ""
                            )
                        )
                    }

                    is Result.Success -> {
                        events.send(ScreenEvent.Load(false))
                        // set == 1 means the form was accepted; otherwise show the server's message
                        if (result.data.data.set != null && result.data.data.set == 1) {
                        addMessage(
                            Message(
                                message = thankYouForYourMessage,
                                type = MessageType.System
                            )
                        ) }else {
                        // A rejected form shows the server's message as a toast, and no bubble is
                        // added.
                        events.send(
                            ScreenEvent.ShowMessageToast(
                                result.data.data.message?:""
                            )
                        )
                    }
                    }

                    is Result.UnAuthorizedError -> {
                        // An unauthorized response clears the stored user data and signs out
                        // through the base view model.
                        clearAllUserDataAndSignOut()
                    }

                    else -> {}
                }
            }
        }
    }
}
