/*
 * Turns each state of the user-notifications request into screen events and one flag on the shared
 * UserViewModel. Loading turns the loader on. Error and country-blocked results show a toast and
 * turn it off, not-found sends its own event, and unauthorized signs the user out. On success the
 * mapped notifications are searched for the first one whose timestamp is after the last read time.
 * That time comes from the view model for a logged-in user and from the repository's local store
 * otherwise, and _hasNewNotifications records whether such an item exists.
 */
package com.norvavio.presentation.screen.more

import android.util.Log

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.notifications.GetUserNotificationsUseCase
import com.norvavio.domain.utils.toDate
import com.norvavio.presentation.utils.ScreenEvent

import kotlinx.coroutines.flow.FlowCollector

internal class GetUserNotificationsCollector(
    private val viewModel: UserViewModel,
) : FlowCollector<Result<GetUserNotificationsUseCase.Response>> {
    override suspend fun emit(value: Result<GetUserNotificationsUseCase.Response>) {
        when (value) {
            is Result.NotFound -> {
                viewModel.events.send(ScreenEvent.NotFound)
            }
            is Result.Error -> {
                // A missing message becomes an empty toast text, and the Load(false) that follows
                // hides the loader shown for Loading.
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message.orEmpty()))
                viewModel.events.send(ScreenEvent.Load(false))
            }
            Result.Loading -> viewModel.events.send(ScreenEvent.Load(true))
            is Result.Success -> {
                // A notification is new when it is newer than the last read time
                viewModel._hasNewNotifications.value =
                    viewModel.notificationsMapper.mapFromObject(value.data.data)
                        .firstOrNull {
                            Log.d("_hasNewNotifications","getUserNotifications: timeStampOfItem == ${it.timeStamp} --- lastReadTime == ${viewModel.lastReadTime.value}")
                            if (viewModel.isUserLogin.value) {
                                // A null timestamp, or a null from toDate, ends the chain as null,
                                // so the == true check counts that item as not new.
                                it.timeStamp?.toDate()?.after(viewModel.lastReadTime.value.toDate()) == true

                            }else{
                                it.timeStamp?.toDate()?.after(viewModel.userRepository.getLocalReadTime().toDate()) == true
                            }
                        } != null

                viewModel.events.send(ScreenEvent.Load(false))
            }
            is Result.UnAuthorizedError -> {
                //signOut
                viewModel.clearAllUserDataAndSignOut()
            }
            is Result.CountryBlockedError -> {
                viewModel.events.send(ScreenEvent.ShowMessageToast(value.message.orEmpty()))
                viewModel.events.send(ScreenEvent.Load(false))
            }

            else -> {}
        }
    }
}
