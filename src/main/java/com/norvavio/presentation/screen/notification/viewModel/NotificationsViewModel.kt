/*
 * Holds the notifications screen's state and fills it from the injected use cases. getUserInfo
 * runs first: it decides between member and guest, sets the last read time, and then starts the
 * paged load. getUserNotifications fetches one page per call and either replaces the list or
 * appends to it. Clear-all and member read-all call the server and then reload from page one,
 * while a guest's read-all only stores a local timestamp. Loading, toasts, not-found and sign-out
 * go out through the inherited events channel.
 */
package com.norvavio.presentation.screen.notification.viewModel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.viewModelScope

import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.data.data.mapper.notifications.NotificationsMapper
import com.norvavio.domain.entity.notification.NotificationItem
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.notifications.GetUserNotificationsUseCase
import com.norvavio.domain.useCase.notifications.ReadAllNotificationsUseCase
import com.norvavio.domain.useCase.user.ClearAllNotificationsUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.domain.useCase.user.GetUserInfoUseCase
import com.norvavio.domain.useCase.user.GetUserLocalDataUseCase
import com.norvavio.presentation.activity.MainActivity
import com.norvavio.presentation.screen.notification.components.NotificationsEvent
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import wps.player.utils.findActivity

/**
 * The last constructor argument is not kept as a property here; it is only handed to
 * BaseViewModel.
 */
class NotificationsViewModel @Inject constructor (
    private val getUserNotificationsUseCase: GetUserNotificationsUseCase,
    private val clearAllNotificationsUseCase: ClearAllNotificationsUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val readAllNotificationsUseCase: ReadAllNotificationsUseCase,
    private val getUserLocalDataUseCase: GetUserLocalDataUseCase,
    private val userRepository: UserRepository,
    private val notificationsMapper: NotificationsMapper,
    clearAllUserDataUseCase: ClearAllUserDataUseCase
) : BaseViewModel(
    clearAllUserDataUseCase
){
   /**
    * Ids that are hidden from the list only while the user is a guest; getUserNotifications
    * filters them out of every page it loads in that case.
    */
   var clearedNotificationsList: List<String> = ArrayList()
   /**
    * Reset to false after each successful page; nothing else in this class sets it.
    */
   var isLoadingMore = false
   /**
    * Set to true by the ShowClearAllDialog event; showClearAllDialog(false) hides the dialog
    * again.
    */
   val showClearAllDialog = MutableStateFlow(false)
   /**
    * First set from whether local user data exists, then overwritten by the profile metadata if
    * the profile fetch succeeds.
    */
   private val _isUserLogin = MutableStateFlow(false)
   val isUserLogin = _isUserLogin.asStateFlow()
   private val _userNotifications = MutableStateFlow<List<NotificationItem>>(listOf())
   val userNotifications = _userNotifications.asStateFlow()
   /**
    * Stays 0 until getUserInfo supplies either the profile's membersalertsIndex or the locally
    * stored read time.
    */
   private val _lastReadTime = MutableStateFlow(0L)
   val lastReadTime = _lastReadTime.asStateFlow()
   /**
    * The next page to request, not the last page loaded; for example, a response for page 2 leaves
    * it at 3.
    */
   var pageNumber = 1
   /**
    * Taken from the response's lastPage, defaulting to 1; it is never compared with pageNumber in
    * this class.
    */
   var maxPages = 1

   fun onEvent(event: NotificationsEvent){
	  when(event){
		 NotificationsEvent.ClearAllNotifications ->{
			clearAllNotifications()
		 }

		 NotificationsEvent.ReadAllNotifications ->{
			readAllNotifications()
		 }

		 NotificationsEvent.ShowClearAllDialog ->{
			showClearAllDialog(true)
		 }
	  }
   }

   fun getUserInfo(context: Context){
	  viewModelScope.launch {
		 // A stored user means a member: the profile is fetched; otherwise the read
		 // time comes from local storage and notifications load directly.
		 _isUserLogin.value = (getUserLocalDataUseCase.execute(GetUserLocalDataUseCase.Request())
			.first { it !is Result.Loading } as? Result.Success<GetUserLocalDataUseCase.Response>)?.data?.data != null
		 if (isUserLogin.value) {
			getUserInfoUseCase.execute(GetUserInfoUseCase.Request()).collect{ userInfoResponse->
			   when(userInfoResponse){
				  is Result.Success ->{
					 // A missing metadata flag turns the user back into a guest, even though local
					 // data existed.
					 _isUserLogin.value = userInfoResponse.metadata?.isUserLoggedIn ?: false
					 _lastReadTime.value = userInfoResponse.data.user.actions?.membersalertsIndex ?: 0
					 // The first page is requested before the language check, so a restart below
					 // can happen while that load is still running.
					 getUserNotifications()
					 // Restart the main screen when the profile language differs from the current one
					 if (userInfoResponse.data.user.settings?.language != null &&
						AppLanguage.SELECTED_LANGUAGE_CODE != userInfoResponse.data.user.settings?.language) {
						val currentLang = userInfoResponse.data.user.settings?.language ?: ""
						appLanguage.setAppLanguage(context, currentLang)
						// If the context resolves to no activity, the language is still saved but
						// the screen is not restarted.
						val activity = context.findActivity()
						if (activity != null) {
						   val refresh = Intent(context, MainActivity::class.java)
						   // The current activity is finished and a fresh MainActivity is started,
						   // so the screen picks up the new language.
						   activity.finish()
						   activity.startActivity(refresh)
						}
					 }
				  }
				  is Result.UnAuthorizedError ->{

				  }
				  else ->{

				  }
			   }
			}
		 } else{
			// Guests have no server-side read index, so the time saved by readAllNotifications is
			// read back here.
			_lastReadTime.value = userRepository.getLocalReadTime()
			getUserNotifications()
		 }
	  }
   }

   /**
    * Each call launches its own collector for the current pageNumber; two calls in quick
    * succession can both request the same page.
    */
   fun getUserNotifications(){
	  viewModelScope.launch {
		 getUserNotificationsUseCase.execute(
			GetUserNotificationsUseCase.Request(pageNumber)
		 ).collect{ result ->
			when(result){
			   is Result.Success -> {
				  maxPages = result.data.data.lastPage ?: 1
				  // A null page resets paging to 1; for example, page 1 with lastPage 3 gives
				  // maxPages 3 and pageNumber 2.
				  pageNumber = result.data.data.page?.plus(1) ?: 1
				  var results = notificationsMapper.mapFromObject(result.data.data)
				  isLoadingMore = false
				  // Guests keep locally cleared notifications hidden
				  _userNotifications.value = if(isUserLogin.value) {
					 // A page above 1 is appended to the current list, while page 1 or a missing
					 // page replaces it.
					 if ((result.data.data.page ?: 1) > 1) {
						(_userNotifications.value + results)
					 } else {
						(results)
					 }
				  } else{
					 if ((result.data.data.page ?: 1) > 1) {
						(_userNotifications.value + results.filter { !clearedNotificationsList.contains(it.id) })
					 } else {
						(results.filter { !clearedNotificationsList.contains(it.id) })
					 }
				  }
				  events.send(ScreenEvent.Load(false))
			   }
			   is Result.Error -> {
				  events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
				  events.send(ScreenEvent.Load(false))
			   }
			   Result.Loading -> {
				  // Load(true) is sent only for the first page, so fetches of later pages do not
				  // emit a loading signal.
				  if (pageNumber == 1) {
					 events.send(ScreenEvent.Load(true))
				  }
			   }
			   is Result.NotFound -> {
				  events.send(ScreenEvent.NotFound)
			   }
			   is Result.UnAuthorizedError ->{
				  // A rejected session ends in the inherited sign-out instead of a toast.
				  clearAllUserDataAndSignOut()
			   }
			   is Result.CountryBlockedError ->{
				  events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
				  events.send(ScreenEvent.Load(false))
			   }
			   else ->{

			   }
			}
		 }
	  }
   }

   /**
    * Called only through the ClearAllNotifications event; it runs whether or not the user is a
    * member.
    */
   private fun clearAllNotifications(){
	  viewModelScope.launch {
		 clearAllNotificationsUseCase.execute(ClearAllNotificationsUseCase.Request()).collect{ result ->
			when(result){
			   is Result.Success -> {
				  // After the server clears the notifications, the list is reloaded from the
				  // first page.
				  pageNumber = 1
				  getUserNotifications()
				  events.send(ScreenEvent.Load(false))
			   }
			   is Result.Error -> {
				  events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
				  events.send(ScreenEvent.Load(false))
			   }
			   Result.Loading -> {
				  events.send(ScreenEvent.Load(true))
			   }
			   is Result.NotFound -> {
				  events.send(ScreenEvent.NotFound)
			   }
			   is Result.UnAuthorizedError ->{
				  clearAllUserDataAndSignOut()
			   }
			   is Result.CountryBlockedError ->{
				  events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
				  events.send(ScreenEvent.Load(false))
			   }
			   else ->{

			   }
			}
		 }
	  }
   }

   fun readAllNotifications(){
	  viewModelScope.launch {
		 // Members mark notifications read on the server and then reload the list from page one.
		 if (isUserLogin.value) {
			readAllNotificationsUseCase.execute(ReadAllNotificationsUseCase.Request())
			   .collect { result ->
				  when (result) {
					 is Result.Success -> {
						pageNumber = 1
						getUserNotifications()
						events.send(ScreenEvent.Load(false))

					 }
					 is Result.Error -> {
						events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
						events.send(ScreenEvent.Load(false))

					 }
					 Result.Loading -> {
						events.send(ScreenEvent.Load(true))
					 }
					 is Result.NotFound -> {
						events.send(ScreenEvent.NotFound)
					 }
					 is Result.UnAuthorizedError ->{
						clearAllUserDataAndSignOut()
					 }
					 is Result.CountryBlockedError ->{
						events.send(ScreenEvent.ShowMessageToast(result.message ?: ""))
						events.send(ScreenEvent.Load(false))
					 }
					 else ->{

					 }
				  }
			   }
		 } else{
			// Milliseconds since the epoch; _lastReadTime is not changed here and only picks up
			// this value on the next getUserInfo.
			val currentTimeStamp = Date().time
			userRepository.setLocalReadTime(currentTimeStamp)
		 }
	  }

   }

   fun showClearAllDialog(show: Boolean) {
	  showClearAllDialog.value = show
   }

   fun filterNotifications(filteredNotifications: List<String>) {
	  // Removes the given ids from the in-memory list only; they are not added to
	  // clearedNotificationsList, so the next guest reload does not filter them.
	  _userNotifications.value = _userNotifications.value.filter { !filteredNotifications.contains(it.id) }
   }
}
