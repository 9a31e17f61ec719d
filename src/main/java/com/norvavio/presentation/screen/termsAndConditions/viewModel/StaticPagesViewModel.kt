/*
 * Loads content pages (terms, about, and a privacy-type page) through use cases and exposes each
 * as a read-only StateFlow that starts as null. Each loader launches in viewModelScope and
 * collects a Result flow. Loading, error and blocked results become ScreenEvent messages on the
 * inherited events channel, and an unauthorized result calls the base class's
 * clearAllUserDataAndSignOut. getPrivacyPage fetches a list of typed entries and passes the
 * matching ones to moreItems. The page loaders ask moreItems for an apiEndpoint before falling
 * back to URLs built from PrilevelApiConfiguration.
 */
package com.norvavio.presentation.screen.termsAndConditions.viewModel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.norvavio.PrilevelApiConfiguration
import com.norvavio.data.data.response.defaultResponse.privacy.PrivacyModel
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.entity.support.StaticPage
import com.norvavio.domain.useCase.support.GetPrivacyUseCase
import com.norvavio.domain.useCase.support.GetStaticPageUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.presentation.screen.more.components.moreItems
import com.norvavio.presentation.utils.BaseViewModel
import com.norvavio.presentation.utils.ScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StaticPagesViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val getStaticPageUseCase: GetStaticPageUseCase,
    private val getPrivacyUseCase: GetPrivacyUseCase
) : BaseViewModel(clearAllUserDataUseCase) {

    /**
     * Stays null until a Success arrives; both getTermsAndConditions and getProjectPrivacy assign
     * it, so observers see whichever of those results landed last.
     */
    private val _termsAndConditions = MutableStateFlow<StaticPage?>(null)
    val termsAndConditions = _termsAndConditions.asStateFlow()

    private val _aboutUs = MutableStateFlow<StaticPage?>(null)
    val aboutUs = _aboutUs.asStateFlow()

    private val _Privacies = MutableStateFlow<List<PrivacyModel>?>(null)
    val privacies = _Privacies.asStateFlow()

    fun getProjectPrivacy() {
        viewModelScope.launch {
            // The request URL is the privacy item's apiEndpoint when getPrivacyItem and its
            // endpoint are both non-null; otherwise it is baseUrl concatenated with the
            // privacyPolicy path.
            getStaticPageUseCase.execute(
                GetStaticPageUseCase.Request(
                    moreItems.getPrivacyItem()?.apiEndpoint
                        ?: (PrilevelApiConfiguration.baseUrl +
                                PrilevelApiConfiguration.endpointsConfigurations.privacyPolicy())
                )
            ).collect {
                when (it) {
                    is Result.Error -> {
                        // A null message is sent as an empty toast text, and Load(false) then
                        // clears the indicator raised by the Loading branch.
                        events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    // Loading only raises the indicator; the Error, Success and CountryBlocked
                    // branches each send Load(false) afterwards.
                    Result.Loading -> {
                        events.send(ScreenEvent.Load(true))
                    }

                    is Result.Success -> {
                        // it.data.data is the StaticPage inside the response wrapper, and it is
                        // written to the terms flow.
                        _termsAndConditions.value = it.data.data
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.UnAuthorizedError -> clearAllUserDataAndSignOut()
                    is Result.CountryBlockedError -> {
                        events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Works the same way as getProjectPrivacy, but it prefers the terms item's endpoint and falls
     * back to the termsAndConditions path.
     */
    fun getTermsAndConditions() {
        viewModelScope.launch {
            getStaticPageUseCase.execute(
                GetStaticPageUseCase.Request(
                    moreItems.getTermsItem()?.apiEndpoint
                        ?: (PrilevelApiConfiguration.baseUrl +
                                PrilevelApiConfiguration.endpointsConfigurations.termsAndConditions())
                )
            ).collect {
                when (it) {
                    is Result.Error -> {
                        events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    Result.Loading -> {
                        events.send(ScreenEvent.Load(true))
                    }

                    is Result.Success -> {
                        _termsAndConditions.value = it.data.data
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.UnAuthorizedError -> clearAllUserDataAndSignOut()
                    is Result.CountryBlockedError -> {
                        events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Works the same way as the other page loaders, but it uses the about item's endpoint or the
     * aboutUs path, and its result is written only to aboutUs.
     */
    fun getAboutUsPage() {
        viewModelScope.launch {
            getStaticPageUseCase.execute(
                GetStaticPageUseCase.Request(
                    moreItems.getAboutItem()?.apiEndpoint
                        ?: (PrilevelApiConfiguration.baseUrl +
                                PrilevelApiConfiguration.endpointsConfigurations.aboutUs())
                )
            ).collect {
                when (it) {
                    is Result.Error -> {
                        events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }

                    Result.Loading -> {
                        events.send(ScreenEvent.Load(true))
                    }

                    is Result.Success -> {
                        // A Success replaces any earlier value, so calling this again reloads the
                        // page.
                        _aboutUs.value = it.data.data
                        events.send(ScreenEvent.Load(false))
                    }

                    is Result.UnAuthorizedError -> clearAllUserDataAndSignOut()
                    is Result.CountryBlockedError -> {
                        events.send(ScreenEvent.ShowMessageToast(it.message ?: ""))
                        events.send(ScreenEvent.Load(false))
                    }
                    else -> {}
                }
            }
        }
    }

    fun getPrivacyPage() {
        viewModelScope.launch {
            // Request() is built with no arguments; Error, Loading and other results fall to else
            // and are ignored, so no indicator or toast is shown for this call.
            getPrivacyUseCase.execute(GetPrivacyUseCase.Request()).collect {
                when (it) {
                    is Result.Success -> {
                        try {
                            // first throws NoSuchElementException when no entry has a matching
                            // type. The about_us lookup runs first, so if it is missing,
                            // setTermsType is skipped as well.
                            moreItems.setAboutUsType(it.data.data.first {
                                it.type == moreItems.about_us
                            })
                            // This uses equals where the line above uses ==; for Kotlin values the
                            // two compare the same way.
                            moreItems.setTermsType(it.data.data.first {
                                it.type.equals(moreItems.project_privacy)
                            })
                        } catch (e: Exception) {
                            // Lookup failures are only logged under the tag "menu", and nothing is
                            // sent to the screen.
                            Log.d("menu", "getPrivacyPage: ${e.message}")
                        }
                    }
                    is Result.UnAuthorizedError -> clearAllUserDataAndSignOut()

                    else -> {}
                }
            }
        }
    }
}
