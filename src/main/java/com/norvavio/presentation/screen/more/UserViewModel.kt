/*
 * Drives the account, sign-in, sign-up, profile, notification, device-registration and
 * delete-account screens by turning UI events into use-case and repository calls and turning their
 * results into state and one-shot screen events. Form input arrives through onEvent, which updates
 * Compose-observed form states, runs ValidationManager checks and starts the matching request.
 * Each request collects a Flow of Result and maps Loading, Success, Error and UnAuthorizedError
 * onto Load, toast and navigation events sent on the inherited events channel. Long-lived values
 * such as the stored user, style, profiles and country codes live in MutableStateFlows that are
 * exposed read-only. Creating the ViewModel immediately starts collecting notifications, local
 * user data and style.
 */
package com.norvavio.presentation.screen.more

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.map
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.norvavio.data.data.mapper.notifications.NotificationsMapper
import com.norvavio.data.data.response.defaultResponse.style.Mobile
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.entity.user.CountriesCodesEntity
import com.norvavio.domain.entity.user.User
import com.norvavio.domain.entity.user.UserProfile
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.notifications.GetUserNotificationsUseCase
import com.norvavio.domain.useCase.user.ChangeUserPasswordUseCase
import com.norvavio.domain.useCase.user.CheckIfUserExistUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.domain.useCase.user.ClearUserDataUseCase
import com.norvavio.domain.useCase.user.CountriesCodesUseCase
import com.norvavio.domain.useCase.user.DeleteAccountUseCase
import com.norvavio.domain.useCase.user.GetUserInfoUseCase
import com.norvavio.domain.useCase.user.GetUserLocalDataUseCase
import com.norvavio.domain.useCase.user.GetUserProfilesUseCase
import com.norvavio.domain.useCase.user.LoginUserUseCase
import com.norvavio.domain.useCase.user.ResendSignUpVerificationEmailUseCase
import com.norvavio.domain.useCase.user.ResetUserPasswordUseCase
import com.norvavio.domain.useCase.user.SetSelectedUserProfileUseCase
import com.norvavio.domain.useCase.user.SignUpUseCase
import com.norvavio.domain.useCase.user.StyleUseCase
import com.norvavio.domain.useCase.user.UpdateUserInfoUseCase
import com.norvavio.domain.useCase.vod.GetMyFavouritesListUseCase
import com.norvavio.presentation.R
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.screen.account.components.changepassword.ChangePasswordFormEvent
import com.norvavio.presentation.screen.account.components.changepassword.ChangePasswordFormState
import com.norvavio.presentation.screen.account.components.deleteaccount.DeleteAccountFormEvent
import com.norvavio.presentation.screen.account.components.deleteaccount.DeleteAccountFormState
import com.norvavio.presentation.screen.account.components.updateaccount.AccountFormEvent
import com.norvavio.presentation.screen.account.components.updateaccount.AccountFormState
import com.norvavio.presentation.screen.account.components.updateaccount.getFlag
import com.norvavio.presentation.screen.email_sign_in.EmailCheckFormEvent
import com.norvavio.presentation.screen.email_sign_in.EmailCheckFormState
import com.norvavio.presentation.screen.sign_in.SignInFormEvent
import com.norvavio.presentation.screen.sign_in.SignInFormState
import com.norvavio.presentation.screen.sign_in.forget_password.ForgetPasswordFormEvent
import com.norvavio.presentation.screen.sign_in.forget_password.ForgetPasswordFormState
import com.norvavio.presentation.screen.sign_up.SignUpFormEvent
import com.norvavio.presentation.screen.sign_up.SignUpFormState
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import com.norvavio.presentation.utils.ValidationManager
import com.norvavio.presentation.utils.ValidationResult
import com.norvavio.presentation.utils.getTranslatedState
import prilevel.player.utils.PlayerConfig
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Two constructor parameters, userRepository and repository, share the UserRepository type and are
 * used side by side: userRepository serves first-run and selected-profile storage, and repository
 * serves FCM, device registration and player configuration.
 */
class UserViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val getStyleUseCase: StyleUseCase,
    private val getUserLocalDataUseCase: GetUserLocalDataUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val getUserProfilesUseCase: GetUserProfilesUseCase,
    private val setSelectedUserProfileUseCase: SetSelectedUserProfileUseCase,
    private val getUserNotificationsUseCase: GetUserNotificationsUseCase,
    private val checkIfUserExistUseCase: CheckIfUserExistUseCase,
    private val signUpUseCase: SignUpUseCase,
    private val loginUserUseCase: LoginUserUseCase,
    internal val userRepository: UserRepository,
    private val resetUserPasswordUseCase: ResetUserPasswordUseCase,
    private val resendSignUpVerificationEmailUseCase: ResendSignUpVerificationEmailUseCase,
    private val updateUserInfoUseCase: UpdateUserInfoUseCase,
    private val changeUserPasswordUseCase: ChangeUserPasswordUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val countriesCodesUseCase: CountriesCodesUseCase,
    private val repository: UserRepository,
    private val getMyFavouritesListUseCase: GetMyFavouritesListUseCase,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    internal val notificationsMapper: NotificationsMapper
) : BaseViewModel(clearAllUserDataUseCase) {
    // user
    internal val _isUserLogin = MutableStateFlow(false)
    /**
     * Exposed as a var holding a read-only view; reassigning it would detach observers from
     * _isUserLogin, which is internal so that collectors outside this class can write it.
     */
    var isUserLogin = _isUserLogin.asStateFlow()

    /**
     * Stays null until StyleCollector, fed by loadStyle at construction, delivers a Mobile style.
     */
    private val _style: MutableStateFlow<Mobile?> = MutableStateFlow(null)
    val style: StateFlow<Mobile?> = _style.asStateFlow()

    /**
     * Internal so the notification collector can write it; starts at 0 until a value arrives.
     */
    internal val _lastReadTime = MutableStateFlow<Long>(0)
    val lastReadTime: StateFlow<Long> = _lastReadTime.asStateFlow()

    /**
     * Written by getUserProfiles and read by insertSelectedProfileIdInUserData to find the full
     * profile for a selected id.
     */
    internal val _profilesViewState = MutableStateFlow<List<UserProfile>>(emptyList())
    val profilesViewState: StateFlow<List<UserProfile>> = _profilesViewState.asStateFlow()

    /**
     * Internal backing flag for hasNewNotifications; it starts false and is only changed from
     * outside this class's shown methods.
     */
    internal val _hasNewNotifications = MutableStateFlow(false)
    val hasNewNotifications: StateFlow<Boolean> = _hasNewNotifications.asStateFlow()

    private val _profilesList = MutableStateFlow<List<UserProfile>>(listOf())
    val profilesList: StateFlow<List<UserProfile>> = _profilesList.asStateFlow()

    /**
     * Set to true after a successful resendVerificationEmail; nothing in this class sets it back
     * to false.
     */
    internal val _isVerificationEmailResent = MutableStateFlow(false)
    val isVerificationEmailResent = _isVerificationEmailResent.asStateFlow()

    /**
     * Holds the stored user; deleteAccount compares the entered password against its password and
     * clearUserData picks its toast text from its profiles.
     */
    internal val _userData: MutableStateFlow<User?> = MutableStateFlow(null)
    val userData: StateFlow<User?> = _userData.asStateFlow()

    /**
     * Filled by getCountriesCodes, with each entry's flag computed before publishing.
     */
    internal val _countriesCodes = MutableStateFlow<List<CountriesCodesEntity>>(listOf())
    val countriesCodes: StateFlow<List<CountriesCodesEntity>> = _countriesCodes.asStateFlow()

    /**
     * These form states use Compose mutableStateOf, so the UI recomposes on each reassignment;
     * every update replaces the whole state through copy.
     */
    var changePasswordFormState by mutableStateOf(ChangePasswordFormState())
    var accountFormState by mutableStateOf(AccountFormState())
    var deleteAccountFormState by mutableStateOf(DeleteAccountFormState())

    /**
     * Together with the next two flags this forms the delete-account wizard; the showX methods
     * below keep exactly one of the three true, starting on the delete-word step.
     */
    private val _showEnterDeleteWordView = MutableStateFlow(true)
    val showEnterDeleteWordView: StateFlow<Boolean> = _showEnterDeleteWordView.asStateFlow()

    private val _showEnterPasswordView = MutableStateFlow(false)
    val showEnterPasswordView: StateFlow<Boolean> = _showEnterPasswordView.asStateFlow()

    private val _showDeletedSuccessView = MutableStateFlow(false)
    val showDeletedSuccessView: StateFlow<Boolean> = _showDeletedSuccessView.asStateFlow()

    /**
     * Public mutable flag toggled by AccountFormEvent.ShowCountryCode.
     */
    val _showCountryCodeDialog = MutableStateFlow(false)
    val showCountryCodeDialog: StateFlow<Boolean> = _showCountryCodeDialog.asStateFlow()

    /**
     * Public mutable flag set through showSaveButton.
     */
    val _showSaveButton = MutableStateFlow(false)
    val showSaveButton: StateFlow<Boolean> = _showSaveButton.asStateFlow()

    // Authentication
    val _showConfirmationRequired = MutableStateFlow(false)
    /**
     * Backing flag set to true by showConfirmationRequired.
     */
    val showConfirmationRequired: StateFlow<Boolean> = _showConfirmationRequired.asStateFlow()
    /**
     * Reset to null at the start of signUpValidInputs and Context.validInputs so a stale message
     * does not survive a new attempt.
     */
    internal val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * Set to true after a successful password change and set either way through the
     * SuccessChangingPassword event.
     */
    private val _showPasswordSuccessfullyChangedDialog = MutableStateFlow(false)
    val showPasswordSuccessfullyChangedDialog: StateFlow<Boolean> =
        _showPasswordSuccessfullyChangedDialog.asStateFlow()


    /**
     * Starts with an empty PagingData until getMyList delivers data through MyListCollector.
     */
    internal val _myListPagingData = MutableStateFlow<PagingData<VODAsset>>(PagingData.empty())
    val myListPagingData: MutableStateFlow<PagingData<VODAsset>> = _myListPagingData

    /**
     * Compose-backed form states for the email check, sign-in, sign-up and forgot-password
     * screens, written from onEvent and the validation helpers.
     */
    var emailCheckFormState by mutableStateOf(EmailCheckFormState())
    var signInForm by mutableStateOf(SignInFormState())
    var signUpFormState by mutableStateOf(SignUpFormState())
    var forgetPasswordFormState by mutableStateOf(ForgetPasswordFormState())

    /**
     * Plain fields, not observable state: emailNotFound receives the translated "not_found" text
     * on each forgot-password email change, and firstName and lastName receive the split sign-up
     * full name.
     */
    var emailNotFound = ""
    var firstName = ""
    var lastName = ""

    /**
     * Each call launches its own long-running collection in viewModelScope, so notifications, the
     * stored user and the style are all observed from construction until the ViewModel is cleared.
     */
    init {
        getUserNotifications()
        getUserData()
        loadStyle()
    }

    /**
     * Declared after the init block, so it is initialized only after init has run; code reached
     * from init cannot rely on it. Launches that use it have uncaught exceptions printed instead
     * of rethrown.
     */
    val coroutineExceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }

    /**
     * Direct setter for the save-button visibility flag.
     */
    fun showSaveButton(show: Boolean) {
        _showSaveButton.value = show
    }

    /**
     * Single entry point for form events; unrecognised events fall into the empty else branch and
     * do nothing.
     */
    fun onEvent(event: ViewEvents) {
        when (event) {
            //check Email
            is EmailCheckFormEvent.EnterEmail -> {
                // Typing clears the previous email error so it reappears only on the next
                // CheckEmail.
                emailCheckFormState = emailCheckFormState.copy(email = event.email, emailError = null)
            }

            is EmailCheckFormEvent.CheckEmail -> {
                // The network check runs only when the local email validation passed; the error
                // text is written separately by checkEmailValidInputs.
                if (checkEmailValidInputs(event.context)) {
                    checkEmail(event.context)
                }
            }

            //Sign up
            is SignUpFormEvent.EnterEmail -> {
                // Sign-up field edits store the value and clear that field's error without
                // validating; validation happens as a whole in signUpValidInputs.
                signUpFormState = signUpFormState.copy(email = event.email)
                signUpFormState = signUpFormState.copy(emailError = null)
            }

            is SignUpFormEvent.EnterPassword -> {
                signUpFormState = signUpFormState.copy(password = event.password)
                signUpFormState = signUpFormState.copy(passwordError = null)
            }

            is SignUpFormEvent.EnterConfirmPassword -> {
                signUpFormState = signUpFormState.copy(confirmPassword = event.conformPassword)
                signUpFormState = signUpFormState.copy(confirmPasswordError = null)
            }

            is SignUpFormEvent.EnterFullName -> {
                signUpFormState = signUpFormState.copy(fullName = event.fullName)
                signUpFormState = signUpFormState.copy(fullNameError = null)
            }

            is SignUpFormEvent.SignUp -> event.context.signUp()
            //sign in
            is SignInFormEvent.EnterEmail -> {
                // The sign-in field updates are wrapped in launch, so the state write happens
                // inside a coroutine rather than directly in onEvent.
                viewModelScope.launch {
                    signInForm = signInForm.copy(email = event.email)
                }
            }

            is SignInFormEvent.EnterPassword -> {
                viewModelScope.launch {
                    signInForm = signInForm.copy(password = event.password)
                }
            }

            is SignInFormEvent.SignIn -> {
                // Sign-in first fetches the FCM token; the login request is sent from the token
                // callback.
                this.getFirebaseFcmTokenAndSignIn(event)
            }
            //Forget Password
            is ForgetPasswordFormEvent.EnterEmail -> {
                // Every forgot-password keystroke both refreshes the translated not-found text and
                // revalidates the email, so the error under the field tracks the current input.
                viewModelScope.launch {
                    emailNotFound = event.context.getTranslatedState("not_found").value
                }

                forgetPasswordFormState = forgetPasswordFormState.copy(email = event.email)

                // The validation result is computed synchronously from the event's email; only the
                // translation of the error happens in the coroutine.
                val emailResult = ValidationManager.isValidEmailAddress(event.email)
                viewModelScope.launch {
                    forgetPasswordFormState = forgetPasswordFormState.copy(
                        emailError = event.context.getTranslationMessageOfError(
                            responseKey = emailResult,
                            label = R.string.email
                        )
                    )
                }
            }

            is ForgetPasswordFormEvent.ForgotPassword -> this.forgetPassword()
            //Change Password
            is ChangePasswordFormEvent.EnterOldPasswordForm -> {
                // The old password is validated on each change, while the new and confirm fields
                // below only clear their errors until ChangePasswordForm is submitted.
                changePasswordFormState = changePasswordFormState.copy(oldPassword = event.oldPassword)
                val oldPasswordResult = ValidationManager.isValidPassword(event.oldPassword)

                viewModelScope.launch {
                    changePasswordFormState = changePasswordFormState.copy(
                        oldPasswordError = event.context.getTranslationMessageOfError(
                            responseKey = oldPasswordResult,
                            label = R.string.old_password
                        )
                    )
                }
            }

            is ChangePasswordFormEvent.EnterNewPasswordForm -> {
                // Only value and error are touched; matching against the confirmation happens at
                // submit time in Context.validInputs.
                changePasswordFormState = changePasswordFormState.copy(newPassword = event.newPassword)
                changePasswordFormState = changePasswordFormState.copy(newPasswordError = null)
            }

            is ChangePasswordFormEvent.EnterConfirmNewPasswordForm -> {
                changePasswordFormState = changePasswordFormState.copy(confirmNewPassword = event.confirmNewPassword)
                changePasswordFormState = changePasswordFormState.copy(confirmNewPasswordError = null)
            }

            is ChangePasswordFormEvent.ChangePasswordForm -> {
                // The request starts only when all three password checks pass and the confirmation
                // equals the new password.
                val result = event.context.validInputs()
                if (result) {
                    changeUserPassword()
                }
            }

            is ChangePasswordFormEvent.SuccessChangingPassword -> {
                showPasswordChangedSuccessfullyDialog(event.show)
            }

            // edit account
            is AccountFormEvent.EnterFirstName -> {
                // A null first name is stored as an empty string and validated as such, so the
                // field shows the empty-name error instead of keeping the old text.
                accountFormState = accountFormState.copy(
                    firstName = event.firstName ?: "",
                )
                val firstNameResult = ValidationManager.isValidName(event.firstName ?: "")

                viewModelScope.launch {
                    val firstNameError = event.context.getTranslationMessageOfError(
                        responseKey = firstNameResult,
                        label = R.string.first_name
                    )
                    accountFormState = accountFormState.copy(firstNameError = firstNameError)
                }
            }

            is AccountFormEvent.EnterLastName -> {
                accountFormState = accountFormState.copy(
                    lastName = event.lastName ?: "",
                )
                val lastNameResult = ValidationManager.isValidName(event.lastName ?: "")

                viewModelScope.launch {
                    val lastNameError = event.context.getTranslationMessageOfError(
                        responseKey = lastNameResult,
                        label = R.string.last_name
                    )
                    accountFormState = accountFormState.copy(lastNameError = lastNameError)
                }
            }

            is AccountFormEvent.EnterPhone -> {
                accountFormState = accountFormState.copy(
                    phoneNumber = event.phone ?: ""
                )
                val phoneNumberResult = ValidationManager.isValidPhone(event.phone ?: "")

                viewModelScope.launch {
                    val phoneNumberError = event.context.getTranslationMessageOfError(
                        responseKey = phoneNumberResult,
                        label = R.string.phone
                    )
                    accountFormState = accountFormState.copy(phoneNumberError = phoneNumberError)
                }
            }

            is AccountFormEvent.CountryCode -> {
                // Picking a country updates three fields at once: the region code used for phone
                // validation, the dialling prefix joined to the number in editAccount, and the
                // flag derived from the region code.
                val flag = getFlag(event.countryCode)
                accountFormState = accountFormState.copy(
                    countryCode = event.countryCode,
                    countryCodeNumber = event.phoneCode,
                    countryFlag = flag
                )
            }

            is AccountFormEvent.EditAccount -> {
                // Phone validity is checked first; the name checks and the update request run only
                // when the number is valid for the selected region. If the names fail validation,
                // nothing is sent and no name error is written here.
                val isValidPhone = validatePhoneWithCountryCode()
                if (isValidPhone) {
                    val result = validEditInputs()
                    if (result) {
                        editAccount()
                        // The phone error is cleared after the update has been started, since the
                        // number has already passed validation.
                        viewModelScope.launch {
                            accountFormState =
                                accountFormState.copy(phoneNumberError = null)
                        }
                    }
                } else {
                    // An invalid phone only sets a translated error under the field; the names are
                    // not checked in this path.
                    viewModelScope.launch {
                        accountFormState = accountFormState.copy(
                            phoneNumberError = event.context.getTranslatedState(
                                "phone_number_incorrect"
                            ).value
                        )
                    }
                }
            }

            is AccountFormEvent.ShowCountryCode -> {
                // Opens or closes the country-code picker according to the event.
                _showCountryCodeDialog.value = event.show
            }

            //Delete Account
            is DeleteAccountFormEvent.DeleteAccount -> {
                // Runs the local password match and then the delete request; see
                // Context.deleteAccount.
                event.context.deleteAccount()
            }

            is DeleteAccountFormEvent.EnterDelete -> {
                deleteAccountFormState = deleteAccountFormState.copy(deleteText = event.delete, deleteTextError = null)
            }

            is DeleteAccountFormEvent.CheckDelete -> {
                // Moves the wizard to the password step only when the typed confirmation word
                // passes validation.
                if (event.context.validateDelete()) {
                    showEnterPasswordView()
                }
            }

            is DeleteAccountFormEvent.EnterPassword -> {
                deleteAccountFormState = deleteAccountFormState.copy(password = event.password, passwordError = null)
            }

            is DeleteAccountFormEvent.ShowEnterDeleteWordView -> {
                showEnterDeleteWordView()
            }

            is DeleteAccountFormEvent.DeleteDone -> {
                // Clears local data and, on success, sends the user to the splash screen.
                clearUserData(event.context)
            }

            else -> {}
        }
    }

    /**
     * Shared by the SuccessChangingPassword event to show or dismiss the dialog.
     */
    internal fun showPasswordChangedSuccessfullyDialog(show: Boolean) {
        _showPasswordSuccessfullyChangedDialog.value = show
    }

    /**
     * Returns the synchronous validation result; the translated error text is written to
     * emailCheckFormState inside a coroutine, independently of the returned Boolean. The error
     * passes through replaceField with the localized "email" label.
     */
    fun checkEmailValidInputs(context: Context): Boolean {
        val emailResult =
            ValidationManager.isValidEmailAddress(emailCheckFormState.email)
        viewModelScope.launch {
            val emailError = context.getTranslationMessageOfError(
                responseKey = emailResult,
                label = R.string.email
            )?.replaceField(context.getString(R.string.email))
            emailCheckFormState = emailCheckFormState.copy(emailError = emailError)
        }
        // The caller decides from this Boolean alone whether to start checkEmail.
        return emailResult.successful
    }

    /**
     * isUserLogin follows the stored user for the ViewModel's lifetime, and the player gets its
     * token.
     */
    fun getUserData() {
        viewModelScope.launch {
            getUserLocalDataUseCase.execute(
                request = GetUserLocalDataUseCase.Request()
            ).collect(UserDataCollector(this@UserViewModel))
        }
    }

    // user login
    fun getUserInfo(context: Context) {
        // This overload navigates instead of filling forms: success leads to My_account,
        // UnAuthorizedError shows the login-again message and goes to the splash screen, and an
        // Error accepted by checkErrorCode clears all user data and signs out before toasting.
        viewModelScope.launch {
            getUserInfoUseCase.execute(
                request = GetUserInfoUseCase.Request()
            ).collect(object : FlowCollector<Result<GetUserInfoUseCase.Response>> {
                override suspend fun emit(value: Result<GetUserInfoUseCase.Response>) {
                    when (value) {
                        is Result.Error -> {
                            events.trySend(ScreenEvent.Load(false))
                            if (checkErrorCode(value.errorCode)) {
                                clearAllUserDataAndSignOut()
                                events.trySend(ScreenEvent.ShowMessageToast(context.getTranslatedState("check_internet").value))
                            } else {
                                events.trySend(ScreenEvent.ShowMessageToast(value.message ?: ""))
                            }
                        }

                        is Result.Loading -> events.trySend(ScreenEvent.Load(true))
                        is Result.UnAuthorizedError -> {
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.ShowMessageToast(context.getTranslatedState("login_again").value))
                            events.trySend(ScreenEvent.NavigateTo(NavigationRoutes.Splash.screenRout))
                        }

                        is Result.Success -> {
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.NavigateTo(NavigationRoutes.My_account.screenRout))
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    // user profiles
    fun getUserProfiles(context: Context) {
        // Fetches profiles for the profile picker; a non-empty list replaces _profilesViewState
        // and navigates to My_account, while an empty list only toasts and keeps the previously
        // held profiles.
        viewModelScope.launch {
            getUserProfilesUseCase.execute(
                request = GetUserProfilesUseCase.Request()
            ).collect(object : FlowCollector<Result<GetUserProfilesUseCase.Response>> {
                override suspend fun emit(value: Result<GetUserProfilesUseCase.Response>) {
                    when (value) {
                        is Result.Error -> {
                            events.trySend(ScreenEvent.Load(false))
                            if (checkErrorCode(value.errorCode)) {
                                clearAllUserDataAndSignOut()
                                events.trySend(ScreenEvent.ShowMessageToast(context.getTranslatedState("check_internet").value))
                            } else {
                                events.trySend(ScreenEvent.ShowMessageToast(value.message ?: ""))
                            }
                        }

                        is Result.Loading -> events.trySend(ScreenEvent.Load(true))
                        is Result.UnAuthorizedError -> {
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.ShowMessageToast(value.message ?: ""))
                        }

                        is Result.Success -> {
                            if (value.data.data.isNotEmpty()) {
                                _profilesViewState.value = listOf()
                                events.trySend(ScreenEvent.Load(false))
                                val list =
                                    value.data.data
                                _profilesViewState.value = list
                                events.trySend(ScreenEvent.NavigateTo(NavigationRoutes.My_account.screenRout))
                            } else {
                                events.trySend(ScreenEvent.Load(false))
                                events.trySend(ScreenEvent.ShowMessageToast(context.getTranslatedState("no_profiles_available").value))
                            }
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    // get user notifications
    fun getUserNotifications() {
        // Collected for the ViewModel's lifetime from init; handling of each result lives in
        // GetUserNotificationsCollector.
        viewModelScope.launch {
            getUserNotificationsUseCase.execute(
                request = GetUserNotificationsUseCase.Request()
            ).collect(GetUserNotificationsCollector(this@UserViewModel))
        }
    }

    // user profile
    fun setSelectedUserProfile(profileId: String, context: Context) {
        // The device id comes from Settings.Secure.ANDROID_ID and is sent with the profile id so
        // the selection is tied to this device.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        viewModelScope.launch {
            setSelectedUserProfileUseCase.execute(
                request = SetSelectedUserProfileUseCase.Request(profileId, deviceId)
            ).collect(object : FlowCollector<Result<SetSelectedUserProfileUseCase.Response>> {
                override suspend fun emit(value: Result<SetSelectedUserProfileUseCase.Response>) {
                    when (value) {
                        is Result.Error -> {
                            events.trySend(ScreenEvent.Load(false))
                            if (checkErrorCode(value.errorCode)) {
                                clearAllUserDataAndSignOut()
                                events.trySend(ScreenEvent.ShowMessageToast(context.getTranslatedState("login_again").value))
                                events.trySend(ScreenEvent.NavigateTo(NavigationRoutes.SignIn.screenRout))
                            } else {
                                events.trySend(ScreenEvent.ShowMessageToast(value.message ?: ""))
                            }
                        }

                        is Result.Loading -> events.trySend(ScreenEvent.Load(true))
                        is Result.Success -> {
                            // The selected profile is stored locally before navigating Home, so
                            // Home starts with it already saved. If the id is missing from
                            // profilesViewState, a UserProfile built from the id alone is stored.
                            insertSelectedProfileIdInUserData(profileId)
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.NavigateTo((NavigationRoutes.Home.screenRout)))
                        }

                        is Result.UnAuthorizedError -> {
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.ShowMessageToast(value.message ?: ""))
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    // Keeps the chosen profile as the device's selected one.
    private suspend fun insertSelectedProfileIdInUserData(profileId: String) =
        userRepository.saveSelectedUserProfile(profilesViewState.value.find { it.id == profileId } ?: UserProfile(profileId))

    // Authentication
    private fun checkEmail(context: Context) {
        // Decides between sign-in and sign-up by whether the account exists, appending the entered
        // email to the target route. Both navigations use events.send, which suspends until the
        // channel accepts the event, unlike the trySend calls used for Load.
        viewModelScope.launch {
            checkIfUserExistUseCase.execute(
                request = CheckIfUserExistUseCase.Request(emailCheckFormState.email)
            ).collect(object : FlowCollector<Result<CheckIfUserExistUseCase.Response>> {
                override suspend fun emit(value: Result<CheckIfUserExistUseCase.Response>) {
                    when (value) {
                        is Result.Error -> {
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.ShowMessageToast(value.message ?: ""))
                        }

                        is Result.Loading -> {
                            events.trySend(ScreenEvent.Load(true))
                        }

                        is Result.Success -> {
                            events.trySend(ScreenEvent.Load(false))
                            if (value.data.exist) {
                                // sign in
                                events.send(
                                    ScreenEvent.NavigateTo(
                                        NavigationRoutes.SignIn.screenRout + emailCheckFormState.email,
                                        isSingleTop = true
                                    )
                                )
                            } else {
                                // sign up
                                events.send(
                                    ScreenEvent.NavigateTo(
                                        NavigationRoutes.SignUp.screenRout + emailCheckFormState.email,
                                        isSingleTop = true
                                    )
                                )
                            }
                        }

                        is Result.UnAuthorizedError -> {
                            events.trySend(ScreenEvent.Load(false))
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    /**
     * Validates all four sign-up fields together and returns true only if every one passes; the
     * four translated errors are written in one coroutine, each with its own field label.
     */
    fun signUpValidInputs(context: Context): Boolean {
        _errorMessage.value = null

        val fullNameResult = ValidationManager.isValidSignUpFullName(signUpFormState.fullName)
        val emailResult = ValidationManager.isValidEmailAddress(signUpFormState.email)
        val passwordResult = ValidationManager.isValidPassword(signUpFormState.password)
        val confirmPasswordResult = ValidationManager.isValidConfirmPassword(
            signUpFormState.password,
            signUpFormState.confirmPassword
        )

        viewModelScope.launch {
            signUpFormState = signUpFormState.copy(
                fullNameError = context.getTranslationMessageOfError(
                    responseKey = fullNameResult,
                    label = R.string.full_name
                )
            )
            signUpFormState = signUpFormState.copy(
                emailError = context.getTranslationMessageOfError(
                    responseKey = emailResult,
                    label = R.string.email
                )
            )
            signUpFormState = signUpFormState.copy(
                passwordError = context.getTranslationMessageOfError(
                    responseKey = passwordResult,
                    label = R.string.password
                )
            )
            signUpFormState = signUpFormState.copy(
                confirmPasswordError = context.getTranslationMessageOfError(
                    responseKey = confirmPasswordResult,
                    label = R.string.confirm_password
                )
            )
        }

        val allValid = listOf(
            fullNameResult,
            emailResult,
            passwordResult,
            confirmPasswordResult
        ).all { it.successful }

        return allValid
    }

    /**
     * Builds the sign-up request from the form, the device id and the current OS release; results
     * are handled by SignUpCollector.
     */
    private fun Context.signUp() {
        val context = this
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // With limit = 2 the text splits at the first space only, so "Ann Lee Smith" gives
        // firstName "Ann" and lastName "Lee Smith".
        val fullName = signUpFormState.fullName.split(" ", limit = 2)
        firstName = fullName[0]
        lastName = fullName[1]
        viewModelScope.launch {
            signUpUseCase.execute(
                request = SignUpUseCase.Request(
                    email = signUpFormState.email,
                    password = signUpFormState.password,
                    name = null,
                    firstName = firstName,
                    lastName = lastName,
                    udid = deviceId,
                    type = "phone",
                    os = "Android ${Build.VERSION.RELEASE}"
                )
            ).collect(SignUpCollector(this@UserViewModel))
        }
    }

    /**
     * Shows the confirmation-required view and is called from outside these methods.
     */
    internal fun showConfirmationRequired() {
        _showConfirmationRequired.value = true
    }

    /**
     * Token retrieval is asynchronous through the Firebase Task. If it fails, only a warning is
     * logged, no login request is made and no Load or toast event is sent.
     */
    private fun getFirebaseFcmTokenAndSignIn(event: SignInFormEvent.SignIn) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("sign in", "Fetching FCM registration token failed", task.exception)
                    return@OnCompleteListener
                }
                event.context.signIn(task.result)
            }
        )
    }

    /**
     * Only the email is really checked; the password result is a fixed success, so the password
     * error is cleared and the return value depends on the email alone.
     */
    fun signInValidInputs(context: Context): Boolean {
        val email = ValidationManager.isValidEmailAddress(signInForm.email)
        val password = ValidationResult(true)
        viewModelScope.launch {
            val emailError = context.getTranslationMessageOfError(
                responseKey = email,
                label = R.string.email
            )?.replaceField(context.getString(R.string.email))
            signInForm = signInForm.copy(emailError = emailError)
            val passwordError = context.getTranslationMessageOfError(
                responseKey = password,
                label = R.string.password
            )
            signInForm = signInForm.copy(passwordError = passwordError)
        }
        return listOf(
            email,
            password,
        ).all { it.successful }
    }

    /**
     * The FCM token from getFirebaseFcmTokenAndSignIn is sent with the credentials and the
     * ANDROID_ID so the server can link this device to the account for push messages.
     */
    private fun Context.signIn(fcmToken: String) {
        val context = this
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        viewModelScope.launch {
            loginUserUseCase.execute(
                request = LoginUserUseCase.Request(
                    signInForm.email,
                    signInForm.password,
                    deviceId,
                    fcmToken
                )
            ).collect(
                object : FlowCollector<Result<LoginUserUseCase.Response>> {
                    override suspend fun emit(value: Result<LoginUserUseCase.Response>) {
                        handleResponse(value, context)
                    }
                }
            )
        }
    }

    internal fun handleResponse(
        value: Result<LoginUserUseCase.Response>,
        context: Context
    ) {
        // On success Home replaces the current screen, so the sign-in screen is removed from the
        // back stack and the Load(false) event follows the navigation.
        when (value) {
            is Result.Success -> {
                // The auth token, the signed-in email (the player's quiz answers go with it) and the
                // first profile id from the login response go into PlayerConfig. When the response
                // has no profiles, updateProfileId receives null.
                val playerConfig = PlayerConfig().apply {
                    updateAuthorizationToken(value.data.data.authToken)
                    updateEmail(signInForm.email)
                }
                PlayerConfig().apply {
                    updateProfileId(value.data.data.profiles?.firstOrNull()?.id)
                }
                events.trySend(
                    element = ScreenEvent.RemoveCurrentAndNavigateTo(
                        route = NavigationRoutes.Home.screenRout
                    )
                )
                events.trySend(element = ScreenEvent.Load(false))
            }

            is Result.Loading -> {
                events.trySend(element = ScreenEvent.Load(true))
            }

            is Result.Error -> {
                events.trySend(element = ScreenEvent.Load(false))
                val errorKey: String? = value.errorKey
                // Errors without an errorKey are shown as a toast; errors that carry a key put the
                // server message under the password field instead.
                if (errorKey.isNullOrEmpty()) {
                    events.trySend(
                        element = ScreenEvent.ShowMessageToast(
                            messageText = value.message ?: ""
                        )
                    )
                } else {
                    signInForm = signInForm.copy(
                        passwordError = value.message
                    )
                }
            }

            is Result.UnAuthorizedError -> {
                // This branch uses suspending send inside a new coroutine instead of trySend, so
                // both events wait for the channel instead of being dropped when it is full.
                viewModelScope.launch {
                    events.send(element = ScreenEvent.ShowMessageToast(value.message ?: ""))
                    events.send(element = ScreenEvent.Load(false))
                }
            }
            else -> {}
        }
    }

    /**
     * Returns true only if the forgot-password email is valid; the translated error is written in
     * a coroutine.
     */
    fun forgetPasswordValidInputs(context: Context): Boolean {
        val emailResult = ValidationManager.isValidEmailAddress(forgetPasswordFormState.email)
        viewModelScope.launch {
            forgetPasswordFormState = forgetPasswordFormState.copy(
                emailError = context.getTranslationMessageOfError(
                    responseKey = emailResult,
                    label = R.string.email
                )
            )
        }
        val allValid = listOf(
            emailResult
        ).all { it.successful }

        return allValid
    }

    /**
     * Sends the reset request for the form's email; the results are handled by
     * ForgetPasswordCollector.
     */
    fun forgetPassword() {
        viewModelScope.launch {
            resetUserPasswordUseCase.execute(
                request = ResetUserPasswordUseCase.Request(email = forgetPasswordFormState.email)
            ).collect(ForgetPasswordCollector(this@UserViewModel))
        }
    }

    /**
     * Sends a reset email for an explicit address instead of the form's, toasting the server
     * message on success.
     */
    fun ForgetPasswordSuccessForgetPassword(
        email: String
    ) {
        viewModelScope.launch {
            resetUserPasswordUseCase.execute(
                request = ResetUserPasswordUseCase.Request(email)
            ).collect(object : FlowCollector<Result<ResetUserPasswordUseCase.Response>> {
                override suspend fun emit(value: Result<ResetUserPasswordUseCase.Response>) {
                    when (value) {
                        is Result.Error -> {
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.ShowMessageToast(value.message ?: ""))
                        }

                        is Result.Loading -> events.trySend(ScreenEvent.Load(true))
                        is Result.Success -> {
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.ShowMessageToast(value.data.data.message ?: ""))
                        }

                        is Result.UnAuthorizedError -> {
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.NavigateTo(NavigationRoutes.SignIn.screenRout + forgetPasswordFormState.email))
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    /**
     * Navigates to sign-in with the email appended to the route, popping the stack back to the
     * More screen.
     */
    fun popUpToSignInScreen(email: String) {
        events.trySend(
            ScreenEvent.PopUpTo(
                route = NavigationRoutes.SignIn.screenRout + email,
                popRoute = NavigationRoutes.More.screenRout
            )
        )
    }

    /**
     * On success it shows the server message and raises _isVerificationEmailResent for the UI.
     */
    fun resendVerificationEmail(
        email: String
    ) {
        viewModelScope.launch {
            resendSignUpVerificationEmailUseCase.execute(
                request = ResendSignUpVerificationEmailUseCase.Request(email)
            ).collect(object : FlowCollector<Result<ResendSignUpVerificationEmailUseCase.Response>> {
                override suspend fun emit(value: Result<ResendSignUpVerificationEmailUseCase.Response>) {
                    when (value) {
                        is Result.Error -> {
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.ShowMessageToast(value.message ?: ""))
                        }

                        is Result.Loading -> events.trySend(ScreenEvent.Load(true))
                        is Result.Success -> {
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.ShowMessageToast(value.data.data.message ?: ""))
                            _isVerificationEmailResent.value = true
                        }

                        is Result.UnAuthorizedError -> {
                            events.trySend(ScreenEvent.Load(false))
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    /**
     * Validity is checked in two steps: isPossibleNumber is a cheap length-based check, and only
     * if it passes is the number parsed and checked against the selected region. Parsing failures
     * land in the catch and count as invalid.
     */
    private fun validatePhoneWithCountryCode(): Boolean {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            var isValid =
                phoneUtil.isPossibleNumber(accountFormState.phoneNumber, accountFormState.countryCode)
            if (isValid) {
                // parse interprets a number written without a leading plus in the region given by
                // countryCode.
                isValid = phoneUtil.isValidNumberForRegion(
                    phoneUtil.parse(
                        accountFormState.phoneNumber,
                        accountFormState.countryCode
                    ),
                    accountFormState.countryCode
                )
                Log.d("validatePhoneWithCountryCode", "validatePhoneWithCountryCode: $isValid")
            }
            isValid
        } catch (e: Exception) {
            Log.d("validatePhoneWithCountryCode", "validatePhoneWithCountryCode: $e")
            // Any exception, including a parse failure, makes the phone invalid so that
            // EditAccount shows the phone error.
            false
        }
    }

    /**
     * Each of these three methods sets one wizard flag to true and the other two to false, so only
     * one step is shown at a time.
     */
    fun showEnterPasswordView() {
        _showEnterDeleteWordView.value = false
        _showEnterPasswordView.value = true
        _showDeletedSuccessView.value = false
    }

    fun showEnterDeleteWordView() {
        _showEnterDeleteWordView.value = true
        _showDeletedSuccessView.value = false
        _showEnterPasswordView.value = false
    }

    fun showSuccessDeleteView() {
        _showDeletedSuccessView.value = true
        _showEnterDeleteWordView.value = false
        _showEnterPasswordView.value = false
    }

    private fun editAccount() {
        viewModelScope.launch {
            // The stored phone is the dialling prefix joined directly to the local number, for
            // example "+1" and "5550100" give "+15550100"; language is sent as null.
            updateUserInfoUseCase.execute(
                request = UpdateUserInfoUseCase.Request(
                    firstName = accountFormState.firstName,
                    lastName = accountFormState.lastName,
                    phone = accountFormState.countryCodeNumber + accountFormState.phoneNumber,
                    language = null
                )
            ).collect(object : FlowCollector<Result<UpdateUserInfoUseCase.Response>> {
                override suspend fun emit(value: Result<UpdateUserInfoUseCase.Response>) {
                    when (value) {
                        is Result.Error -> {
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.ShowMessageToast(value.message ?: ""))
                        }

                        is Result.Loading -> events.trySend(ScreenEvent.Load(true))
                        is Result.Success -> {
                            events.trySend(ScreenEvent.Load(false))
                            // A successful update refreshes the form through the non-navigating
                            // getUserInfo overload, so the user stays on the account page.
                            getUserInfo()
                        }

                        is Result.UnAuthorizedError -> {
                            events.trySend(ScreenEvent.Load(false))
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    /**
     * This overload fills the account form (on the account pages and after an edit) instead of
     * navigating.
     */
    fun getUserInfo() {
        // Results are written to account state by UserInfoStateCollector.
        viewModelScope.launch {
            getUserInfoUseCase.execute(
                request = GetUserInfoUseCase.Request()
            ).collect(UserInfoStateCollector(this@UserViewModel))
        }
    }

    // countries codes
    internal fun getRegionCode(phone: String): String {
        // parseAndKeepRawInput uses the fixed region only for numbers without a leading plus; the
        // region actually returned is the one libphonenumber finds for the parsed number. Any
        // parse failure returns that same fixed region.
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            val number = phoneUtil.parseAndKeepRawInput(phone, "SA")
            Log.d("getRegionCode", "getRegionCode: ${phoneUtil.getRegionCodeForNumber(number)}")
            return phoneUtil.getRegionCodeForNumber(number)
        } catch (e: Exception) {
            return "SA"
        }
    }

    internal fun getPhone(phone: String): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            // An empty default region means only numbers in international form with a leading plus
            // parse; anything else throws and yields an empty string. For "+441632960000" the
            // national number "1632960000" is returned.
            val phoneNumber = phoneUtil.parse(phone, "")

            return phoneNumber.nationalNumber.toString()
        } catch (e: Exception) {
            ""
        }
    }

    internal fun getCountryCodeFromPhone(phone: String): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            val phoneNumber = phoneUtil.parse(phone, "")

            // For "+441632960000" this gives "+44"; numbers that fail to parse fall back to the
            // fixed prefix in the catch.
            return "+" + phoneNumber.countryCode.toString()
        } catch (e: Exception) {
            "+966"
        }
    }

    /**
     * Error, Loading and UnAuthorizedError are ignored, so a failed load leaves the previous list,
     * empty at start, in place.
     */
    fun getCountriesCodes() {
        viewModelScope.launch {
            countriesCodesUseCase.execute(
                request = CountriesCodesUseCase.Request()
            ).collect(object : FlowCollector<Result<CountriesCodesUseCase.Response>> {
                override suspend fun emit(value: Result<CountriesCodesUseCase.Response>) {
                    when (value) {
                        is Result.Error -> {}
                        is Result.Loading -> {}
                        is Result.Success -> {
                            // Flags are set by changing the received entities in place before the
                            // list is published, so observers receive entries that already have
                            // flags.
                            viewModelScope.launch {
                                value.data.countriesCode.forEach {
                                    it.flag = getFlag(it.countryCode)
                                }
                                _countriesCodes.value = value.data.countriesCode
                            }
                        }

                        is Result.UnAuthorizedError -> {}
                        else -> {}
                    }
                }
            })
        }
    }

    // Change Password
    private fun Context.validInputs(): Boolean {
        // Revalidates all three password fields together at submit time and writes all three
        // translated errors in a single copy.
        _errorMessage.value = null

        val oldPasswordResult =
            ValidationManager.isValidPassword(changePasswordFormState.oldPassword)
        val newPasswordResult =
            ValidationManager.isValidPassword(changePasswordFormState.newPassword)
        val confirmNewPasswordResult =
            ValidationManager.isValidConfirmPassword(
                changePasswordFormState.newPassword,
                changePasswordFormState.confirmNewPassword
            )

        viewModelScope.launch {
            changePasswordFormState = changePasswordFormState.copy(
                oldPasswordError = getTranslationMessageOfError(
                    responseKey = oldPasswordResult,
                    label = R.string.old_password
                ),
                newPasswordError = getTranslationMessageOfError(
                    responseKey = newPasswordResult,
                    label = R.string.new_password
                ),
                confirmNewPasswordError = getTranslationMessageOfError(
                    responseKey = confirmNewPasswordResult,
                    label = R.string.confirm_new_password
                )
            )
        }

        val allValid = listOf(
            oldPasswordResult,
            newPasswordResult,
            confirmNewPasswordResult
        ).all { it.successful }

        // Besides the validators, the confirmation must equal the new password exactly for the
        // request to start.
        return allValid && changePasswordFormState.confirmNewPassword == changePasswordFormState.newPassword
    }

    /**
     * Sends old, new and confirmation passwords; on success the password-changed dialog flag is
     * raised directly.
     */
    private fun changeUserPassword() {
        viewModelScope.launch {
            changeUserPasswordUseCase.execute(
                request = ChangeUserPasswordUseCase.Request(
                    oldPassword = changePasswordFormState.oldPassword,
                    newPassword = changePasswordFormState.newPassword,
                    newPasswordConformation = changePasswordFormState.confirmNewPassword
                )
            ).collect(object :
                FlowCollector<Result<ChangeUserPasswordUseCase.Response>> {
                override suspend fun emit(value: Result<ChangeUserPasswordUseCase.Response>) {
                    when (value) {
                        is Result.Error -> {
                            events.trySend(ScreenEvent.Load(false))
                            events.trySend(ScreenEvent.ShowMessageToast(value.message ?: ""))
                        }

                        is Result.Loading -> events.trySend(ScreenEvent.Load(true))
                        is Result.Success -> {
                            events.trySend(ScreenEvent.Load(false))
                            _showPasswordSuccessfullyChangedDialog.value = true
                        }

                        is Result.UnAuthorizedError -> viewModelScope.launch {
                            events.send(ScreenEvent.Load(false))
                            events.send(ScreenEvent.ShowMessageToast(value.message ?: ""))
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    // edit account
    fun validEditInputs(): Boolean {
        // Only the two names are validated here; the phone is checked separately by
        // validatePhoneWithCountryCode before this runs, and no error texts are written.
        val lastNameResult = ValidationManager.isValidName(accountFormState.lastName)
        val firstNameResult = ValidationManager.isValidName(accountFormState.firstName ?: "")

        val allValid = listOf(
            lastNameResult,
            firstNameResult
        ).all { it.successful }

        return allValid
    }

    // account
    private fun Context.deleteAccount() {
        // The entered password is compared with the password held in userData before any network
        // request; only a match sends the delete request, and a mismatch only sets a translated
        // password error.
        val context = this
        viewModelScope.launch {
            val result = ValidationManager.isMatchedWithCurrentPassword(
                enteredPassword = deleteAccountFormState.password,
                currentPassword = userData.value?.password
            )
            if (result.successful) {
                deleteAccountUseCase.execute(
                    request = DeleteAccountUseCase.Request(
                        currentPassword = deleteAccountFormState.password
                    )
                ).collect(object :
                    FlowCollector<Result<DeleteAccountUseCase.Response>> {
                    override suspend fun emit(value: Result<DeleteAccountUseCase.Response>) {
                        when (value) {
                            is Result.Error -> {
                                events.trySend(ScreenEvent.Load(false))
                                events.trySend(
                                    ScreenEvent.ShowMessageToast(
                                        value.message ?: ""
                                    )
                                )
                            }

                            is Result.Loading -> events.trySend(ScreenEvent.Load(true))
                            is Result.Success -> {
                                events.trySend(ScreenEvent.Load(false))
                                // After a successful server deletion, local data is cleared, which
                                // then shows the toast and routes to the splash screen.
                                clearUserData(context)
                            }

                            is Result.UnAuthorizedError -> viewModelScope.launch {
                                events.send(ScreenEvent.Load(false))
                                events.send(ScreenEvent.ShowMessageToast(context.getTranslatedState("login_again").value))
                                events.send(ScreenEvent.NavigateTo(NavigationRoutes.Splash.screenRout))
                            }
                            else -> {}
                        }
                    }
                })
            } else {
                // The validator's errorMessage is passed as the translation key, with the
                // incorrect-password label used to build the text.
                val passwordError = getTranslationByKey(
                    parameter = result.errorMessage ?: "",
                    label = R.string.incorrect_password
                )
                deleteAccountFormState = deleteAccountFormState.copy(passwordError = passwordError)
            }
        }
    }

    /**
     * Error, Loading and UnAuthorizedError are ignored, so the user stays on the current screen
     * unless clearing succeeds.
     */
    internal fun clearUserData(context: Context) {
        viewModelScope.launch {
            clearUserDataUseCase.execute(request = ClearUserDataUseCase.Request())
                .collect(object : FlowCollector<Result<ClearUserDataUseCase.Response>> {
                    override suspend fun emit(value: Result<ClearUserDataUseCase.Response>) {
                        when (value) {
                            is Result.Error -> {
                            }

                            is Result.Loading -> {}
                            is Result.Success -> {
                                // The toast depends on whether the stored user still has profiles
                                // at the time Success arrives: with profiles it uses the
                                // account-deleted text, otherwise the removed-profile text.
                                events.send(
                                    ScreenEvent.ShowMessageToast(
                                        messageText = if (_userData.value?.profiles?.isNotEmpty() == true)
                                            context.getTranslatedState("account_deleted").value
                                        else
                                            context.getTranslatedState("removed_your_profile").value
                                    )
                                )
                                events.send(ScreenEvent.RemoveCurrentAndNavigateTo(NavigationRoutes.Splash.screenRout))
                            }

                            is Result.UnAuthorizedError -> {}
                            else -> {}
                        }
                    }
                })
        }
    }

    private fun Context.validateDelete(): Boolean {
        val deleteResult = ValidationManager.isValidDeleteAccountInput(deleteAccountFormState.deleteText)

        viewModelScope.launch {
            val deleteError = getTranslationMessageOfError(
                responseKey = deleteResult,
                label = R.string.delete
            )?.replaceField(getString(R.string.delete))
            // This builds a new DeleteAccountFormState instead of copying, so the typed delete
            // text and password go back to that class's defaults and only the delete-text error is
            // kept.
            deleteAccountFormState = DeleteAccountFormState(
                deleteTextError = deleteError
            )
        }
        return deleteResult.successful
    }

    // get style
    private fun loadStyle() {
        // Started from init; StyleCollector turns the results into the style state.
        viewModelScope.launch {
            getStyleUseCase.execute(StyleUseCase.Request())
                .collect(StyleCollector(this@UserViewModel))
        }
    }

    /**
     * The first-run flag is cleared before registration starts, so registration is attempted once
     * for that flag, whatever its outcome.
     */
    fun registerDeviceIfFirstRun(context: Context) {
        viewModelScope.launch {
            if (userRepository.getIsFirstRun()) {
                userRepository.setIsFirstRun(false)
                registerDevice(context = context)
            }
        }
    }

    /**
     * Stores the token locally and then registers the device with it; collecting the flow is what
     * drives the request, and its Set values are discarded. The launch uses
     * coroutineExceptionHandler, so failures, including a null ANDROID_ID on the non-null
     * assertion, are printed rather than rethrown.
     */
    fun saveFCMToken(token: String, context: Context) {
        viewModelScope.launch(coroutineExceptionHandler) {
            repository.saveFCMToken(token)
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            repository.registerDevice(
                fcmToken = token,
                deviceId = deviceId!!,
                deviceType = "android_mobile",
                os = "android"
            ).collect(
                object : FlowCollector<Set> {
                    override suspend fun emit(value: Set) {
                    }
                }
            )
        }
    }

    /**
     * Stores an empty token and registers the device with a null token, using the same device type
     * and OS values as saveFCMToken.
     */
    fun clearFCMToken(context: Context) {
        viewModelScope.launch(coroutineExceptionHandler) {
            repository.saveFCMToken("")
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            repository.registerDevice(
                fcmToken = null,
                deviceId = deviceId!!,
                deviceType = "android_mobile",
                os = "android"
            ).collect(
                object : FlowCollector<Set> {
                    override suspend fun emit(value: Set) {
                    }
                }
            )
        }
    }

    private fun registerDevice(
        context: Context
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // The token arrives on the Task callback, after this coroutine has finished; the
            // handler therefore does not cover the callback, and saveFCMToken starts its own
            // coroutine.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("FCM", "Fetching FCM registration token failed", task.exception)
                    return@OnCompleteListener
                }
                // Get new FCM registration token
                val token = task.result
                // An empty token is ignored, so nothing is saved or registered for it.
                if (token.isNotEmpty()) {
                    saveFCMToken(token, context)

                }
            })
        }
    }

    /**
     * combine emits once both stored user data and selected profile have emitted and again
     * whenever either changes. Each emission fills only the PlayerConfig fields that are currently
     * empty, so a token or profile already set, for example by handleResponse, is kept.
     */
    fun initPlayerConfig() {
        viewModelScope.launch {
            combine(
                repository.getUserLocalData(),
                repository.getSelectedUserProfile(),
            ) { userLocalData, selectedUserProfileLocal ->
                PlayerConfigModel(
                    profileId = selectedUserProfileLocal.userProfile?.id,
                    authorizationToken = userLocalData.userEntity?.authToken
                )
            }.collect(object : FlowCollector<PlayerConfigModel> {
                override suspend fun emit(value: PlayerConfigModel) {
                    val playerConfig = PlayerConfig()
                    if (playerConfig.getAuthorizationToken().isEmpty()) {
                        playerConfig.updateAuthorizationToken(value.authorizationToken ?: "")
                    }
                    if (playerConfig.getProfileId().isEmpty()) {
                        playerConfig.updateProfileId(value.profileId ?: "")
                    }
                }
            })
        }
    }

    //my list
    fun getMyList() {
        // The ViewModel's scope is passed in the request, and each paging result is handled by
        // MyListCollector.
        viewModelScope.launch {
            getMyFavouritesListUseCase.execute(
                GetMyFavouritesListUseCase.Request(
                    viewModelScope
                )
            ).collect(MyListCollector(this@UserViewModel))
        }
    }
}
