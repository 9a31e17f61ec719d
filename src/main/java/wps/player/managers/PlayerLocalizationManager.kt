package wps.player.managers

import android.content.Context

import androidx.compose.runtime.mutableStateOf

import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.applanguage.utils.AppLanguageProvider

import wps.player.configuration.LocalizationConfiguration
import wps.player.elements.buttons.DefaultNextEpisodeButton
import wps.player.elements.buttons.DefaultQuizButton
import wps.player.elements.buttons.DefaultSkipIntroButton
import wps.player.elements.buttons.DefaultSkipRecapButton
import wps.player.elements.buttons.DefaultWatchCreditsButton
import wps.player.elements.menus.DefaultAudioTrackMenu
import wps.player.elements.menus.DefaultGeoBlockedMenu
import wps.player.elements.menus.DefaultGridMenu
import wps.player.elements.menus.DefaultIntervalMenu
import wps.player.elements.menus.DefaultQualityMenu
import wps.player.elements.menus.DefaultQuizMenu
import wps.player.elements.menus.DefaultRatingMenu
import wps.player.elements.menus.DefaultRequireAuthorizationMenu
import wps.player.elements.menus.DefaultRequireSubscriptionMenu
import wps.player.elements.menus.DefaultSubtitleMenu
import wps.player.elements.other.DefaultCastInfoView
import wps.player.elements.other.DefaultNextEpisodeCard
import wps.player.elements.other.DefaultTypeSwitch
import wps.player.elements.texts.DefaultEpisodeNumberText
import wps.player.elements.texts.DefaultLiveText
import wps.player.elements.texts.DefaultSeasonNumberText
import wps.player.exceptions.LocalizationNotFound
import wps.player.models.FieldKey
import wps.player.models.LocalizationKey
import wps.player.models.PlayerElement
import wps.player.utils.PlayerCallbacks

/**
 * PlayerLocalizationManager
 *
 * Preloads all player UI strings using AppLanguage and maps them to the
 * corresponding MutableState fields. Also applies them to known player elements.
 */
class PlayerLocalizationManager(
    private val context: Context,
    private val isLive: Boolean,
    private val elements: List<PlayerElement>,
    val localizationConfiguration: LocalizationConfiguration,
    private val playerCallbacks: PlayerCallbacks?
) {
    /**
     * Shared instance taken from AppLanguageProvider when the manager is built. Both the bulk and
     * the single-key lookups go through it.
     */
    val appLanguage: AppLanguage = AppLanguageProvider.appLanguageInstance
    /**
     * Cache keyed by the LocalizationKey.key string. setupElementLocalization fills it in bulk and
     * getTranslationByKey fills it one key at a time. Any key found here is returned without
     * calling AppLanguage again.
     */
    val translations = mutableMapOf<String, String>()

    // Tracks
    val qualitiesText = mutableStateOf("")
    /**
     * Every text state in this class starts as an empty string and keeps that value until
     * setupElementLocalization assigns it, so anything that reads these states earlier shows blank
     * text.
     */
    val subtitlesText = mutableStateOf("")
    val audioTracksText = mutableStateOf("")
    val autoText = mutableStateOf("")
    val audioText = mutableStateOf("")
    val videoText = mutableStateOf("")

    // Episodes and seasons
    val episodeText = mutableStateOf("")
    val seasonText = mutableStateOf("")
    /**
     * setupElementLocalization loads the four season-count texts but gives none of them to an
     * element. setSeasonLocalization picks one of them by count later, so it only has real text
     * once setup has run.
     */
    val oneSeasonText = mutableStateOf("")
    val twoSeasonsText = mutableStateOf("")
    val threeToTenSeasonsText = mutableStateOf("")
    val moreThanTenSeasonsText = mutableStateOf("")
    val skipIntroText = mutableStateOf("")
    val skipRecapText = mutableStateOf("")
    val watchCreditsText = mutableStateOf("")
    val nextEpisodeText = mutableStateOf("")
    /**
     * Only DefaultNextEpisodeCard receives this text, through its seconds source.
     */
    val secondsText = mutableStateOf("")

    // Restrictions
    val geoBlockedText = mutableStateOf("")
    val requireAuthorizationText = mutableStateOf("")
    val signInText = mutableStateOf("")
    val requireSubscriptionText = mutableStateOf("")
    val subscribeText = mutableStateOf("")
    val trailerText = mutableStateOf("")

    // Grid
    val liveText = mutableStateOf("")
    val intervalText = mutableStateOf("")
    val unavailableScheduleText = mutableStateOf("")

    // Rating
    val rateContentKeyText = mutableStateOf("")
    val yesText = mutableStateOf("")
    val noText = mutableStateOf("")
    val cancelRateText = mutableStateOf("")

    // Week days
    val yesterdayText = mutableStateOf("")
    val todayText = mutableStateOf("")
    val mondayText = mutableStateOf("")
    val tuesdayText = mutableStateOf("")
    val wednesdayText = mutableStateOf("")
    val thursdayText = mutableStateOf("")
    val fridayText = mutableStateOf("")
    val saturdayText = mutableStateOf("")
    val sundayText = mutableStateOf("")
    /**
     * The keys are the LocalizationKey objects themselves, not their string keys, and the values
     * are the same MutableState instances assigned during setup. Any menu holding this map
     * therefore sees later reassignments of the day texts. If two day keys in the configuration
     * are equal, mapOf keeps only the last pair.
     */
    val localizedGridList = mapOf(
        localizationConfiguration.yesterdayKey to yesterdayText,
        localizationConfiguration.todayKey to todayText,
        localizationConfiguration.mondayKey to mondayText,
        localizationConfiguration.tuesdayKey to tuesdayText,
        localizationConfiguration.wednesdayKey to wednesdayText,
        localizationConfiguration.thursdayKey to thursdayText,
        localizationConfiguration.fridayKey to fridayText,
        localizationConfiguration.saturdayKey to saturdayText,
        localizationConfiguration.sundayKey to sundayText
    )

    // Quiz
    val takeQuizText = mutableStateOf("")
    /**
     * emptyFieldsText becomes the quiz menu title in setupElementLocalization. The per-field error
     * texts below go into each field's errors list instead.
     */
    val emptyFieldsText = mutableStateOf("")
    val fullNameText = mutableStateOf("")
    val emptyFullNameText = mutableStateOf("")
    val emailText = mutableStateOf("")
    val invalidEmailText = mutableStateOf("")
    val emptyEmailText = mutableStateOf("")
    val passwordText = mutableStateOf("")
    val confirmPasswordText = mutableStateOf("")
    val emptyPasswordText = mutableStateOf("")
    val mismatchedPasswordText = mutableStateOf("")
    val phoneNumberText = mutableStateOf("")
    val invalidPhoneNumberText = mutableStateOf("")
    val countryText = mutableStateOf("")
    val emptyCountryText = mutableStateOf("")
    val nextText = mutableStateOf("")
    val sendText = mutableStateOf("")
    val quizSuccessText = mutableStateOf("")
    val quizFailureText = mutableStateOf("")

    /**
     * Loads all translations and assigns them to UI fields and elements.
     */
    internal suspend fun setupElementLocalization() {
        // The bulk load runs only while the cache is empty, so a second call reuses the cached
        // strings. When the bulk load fails and at least one key is configured, its fallback still
        // adds one entry under the empty key. Later calls then skip the bulk load and resolve
        // every key one by one.
        if (translations.isEmpty()) {
            // getAllKeys decides which keys are fetched at once. A key it leaves out is still
            // resolved below, but through its own AppLanguage call.
            translations.putAll(getTranslationsByKeys(context, localizationConfiguration.getAllKeys()))
        }

        // Each assignment is served from the cache when the bulk result contained that key.
        // Otherwise it makes one AppLanguage call and caches the result. The steps run one after
        // another, so a missing key adds a suspension at that point.
        qualitiesText.value = getTranslationByKey(context, localizationConfiguration.qualitiesKey)
        subtitlesText.value = getTranslationByKey(context, localizationConfiguration.subtitlesKey)
        audioTracksText.value = getTranslationByKey(context, localizationConfiguration.audioTracksKey)
        autoText.value = getTranslationByKey(context, localizationConfiguration.autoKey)
        audioText.value = getTranslationByKey(context, localizationConfiguration.audioKey)
        videoText.value = getTranslationByKey(context, localizationConfiguration.videoKey)

        episodeText.value = getTranslationByKey(context, localizationConfiguration.episodeKey)
        seasonText.value = getTranslationByKey(context, localizationConfiguration.seasonKey)
        oneSeasonText.value = getTranslationByKey(context, localizationConfiguration.oneSeasonKey)
        twoSeasonsText.value = getTranslationByKey(context, localizationConfiguration.twoSeasonsKey)
        threeToTenSeasonsText.value = getTranslationByKey(context, localizationConfiguration.threeToTenSeasonsKey)
        moreThanTenSeasonsText.value = getTranslationByKey(context, localizationConfiguration.moreThanTenSeasonsKey)
        skipIntroText.value = getTranslationByKey(context, localizationConfiguration.skipIntroKey)
        skipRecapText.value = getTranslationByKey(context, localizationConfiguration.skipRecapKey)
        watchCreditsText.value = getTranslationByKey(context, localizationConfiguration.watchCreditsKey)
        nextEpisodeText.value = getTranslationByKey(context, localizationConfiguration.nextEpisodeKey)
        secondsText.value =
            getTranslationByKey(context, localizationConfiguration.secondsKey)

        geoBlockedText.value = getTranslationByKey(context, localizationConfiguration.geoBlockedKey)
        requireAuthorizationText.value = getTranslationByKey(context, localizationConfiguration.requireAuthorizationKey)
        signInText.value = getTranslationByKey(context, localizationConfiguration.signInKey)
        requireSubscriptionText.value = getTranslationByKey(context, localizationConfiguration.requireSubscriptionKey)
        subscribeText.value = getTranslationByKey(context, localizationConfiguration.subscribeKey)
        trailerText.value = getTranslationByKey(context, localizationConfiguration.trailerKey)

        liveText.value = getTranslationByKey(context, localizationConfiguration.liveKey)
        intervalText.value = getTranslationByKey(context, localizationConfiguration.intervalKey)
        unavailableScheduleText.value = getTranslationByKey(context, localizationConfiguration.unavailableScheduleKey)

        rateContentKeyText.value = getTranslationByKey(context, localizationConfiguration.rateContentKey)
        yesText.value = getTranslationByKey(context, localizationConfiguration.yesKey)
        noText.value = getTranslationByKey(context, localizationConfiguration.noKey)
        cancelRateText.value = getTranslationByKey(context, localizationConfiguration.cancelRateKey)

        // These day states are the values inside localizedGridList, so assigning them here also
        // updates the map given to the grid and interval menus.
        yesterdayText.value = getTranslationByKey(context, localizationConfiguration.yesterdayKey)
        todayText.value = getTranslationByKey(context, localizationConfiguration.todayKey)
        mondayText.value = getTranslationByKey(context, localizationConfiguration.mondayKey)
        tuesdayText.value = getTranslationByKey(context, localizationConfiguration.tuesdayKey)
        wednesdayText.value = getTranslationByKey(context, localizationConfiguration.wednesdayKey)
        thursdayText.value = getTranslationByKey(context, localizationConfiguration.thursdayKey)
        fridayText.value = getTranslationByKey(context, localizationConfiguration.fridayKey)
        saturdayText.value = getTranslationByKey(context, localizationConfiguration.saturdayKey)
        sundayText.value = getTranslationByKey(context, localizationConfiguration.sundayKey)

        takeQuizText.value = getTranslationByKey(context, localizationConfiguration.takeQuizKey)
        emptyFieldsText.value = getTranslationByKey(context, localizationConfiguration.emptyFieldsKey)

        fullNameText.value = getTranslationByKey(context, localizationConfiguration.fullNameKey)
        emptyFullNameText.value = getTranslationByKey(context, localizationConfiguration.emptyFullNameKey)
        emailText.value = getTranslationByKey(context, localizationConfiguration.emailKey)
        invalidEmailText.value = getTranslationByKey(context, localizationConfiguration.invalidEmailKey)
        emptyEmailText.value = getTranslationByKey(context, localizationConfiguration.emptyEmailKey)

        passwordText.value = getTranslationByKey(context, localizationConfiguration.passwordKey)
        confirmPasswordText.value = getTranslationByKey(context, localizationConfiguration.confirmPasswordKey)
        emptyPasswordText.value = getTranslationByKey(context, localizationConfiguration.emptyPasswordKey)
        mismatchedPasswordText.value = getTranslationByKey(context, localizationConfiguration.mismatchedPasswordKey)

        phoneNumberText.value = getTranslationByKey(context, localizationConfiguration.phoneNumberKey)
        invalidPhoneNumberText.value = getTranslationByKey(context, localizationConfiguration.invalidPhoneNumberKey)

        countryText.value = getTranslationByKey(context, localizationConfiguration.countryKey)
        emptyCountryText.value = getTranslationByKey(context, localizationConfiguration.emptyCountryKey)

        nextText.value = getTranslationByKey(context, localizationConfiguration.nextKey)
        sendText.value = getTranslationByKey(context, localizationConfiguration.sendKey)

        quizSuccessText.value = getTranslationByKey(context, localizationConfiguration.quizSuccessKey)
        quizFailureText.value = getTranslationByKey(context, localizationConfiguration.quizFailureKey)

        // Each element is matched against the concrete default types. Elements of any other type
        // are left unchanged. This loop must run after the assignments above, because it reads
        // each state's current value.
        elements.forEach {
            when (it) {
                is DefaultLiveText -> {
                    // A source that is already non-null is kept, so text set on an element
                    // beforehand wins, and repeated setup calls do not overwrite it. The element
                    // receives the current String, not the state, so later changes to liveText do
                    // not reach it.
                    if (it.textSource.value == null)
                        it.setTextSource(liveText.value)
                }

                is DefaultEpisodeNumberText -> {
                    if (it.labelSource.value == null)
                        it.setLabelSource(episodeText.value)
                }

                is DefaultSeasonNumberText -> {
                    if (it.labelSource.value == null)
                        it.setLabelSource(seasonText.value)
                }

                is DefaultCastInfoView -> {
                    // Unlike the other branches, this checks textSource itself rather than a
                    // .value. It sets a fixed literal instead of a looked-up translation.
                    if (it.textSource == null)
                        it.setTextSource("Cast on")
                }

                is DefaultSkipIntroButton -> {
                    if (it.textSource.value == null)
                        it.setTextSource(skipIntroText.value)
                }

                is DefaultSkipRecapButton -> {
                    if (it.textSource.value == null)
                        it.setTextSource(skipRecapText.value)
                }

                is DefaultWatchCreditsButton -> {
                    if (it.textSource.value == null)
                        it.setTextSource(watchCreditsText.value)
                }

                is DefaultNextEpisodeButton -> {
                    if (it.textSource.value == null)
                        it.setTextSource(nextEpisodeText.value)
                }

                is DefaultNextEpisodeCard -> {
                    // The card has two independent sources, and each is filled only if it is still
                    // null. For example, a card whose next-episode text was set beforehand still
                    // receives secondsText.
                    if (it.nextEpisodeTextSource.value == null)
                        it.setNextEpisodeTextSource(nextEpisodeText.value)
                    if (it.secondsTextSource.value == null)
                        it.setSecondsTextSource(secondsText.value)
                }

                is DefaultQualityMenu -> {
                    // The quality menu takes both its title and the label of its automatic option
                    // from this manager.
                    if (it.titleSource.value == null)
                        it.setTitleSource(qualitiesText.value)
                    if (it.autoTextSource.value == null)
                        it.setAutoTextSource(autoText.value)
                }

                is DefaultSubtitleMenu -> {
                    if (it.titleSource.value == null)
                        it.setTitleSource(subtitlesText.value)
                }

                is DefaultAudioTrackMenu -> {
                    if (it.titleSource.value == null)
                        it.setTitleSource(audioTracksText.value)
                }

                is DefaultTypeSwitch -> {
                    // The first option gets the audio text and the second gets the video text.
                    // This order decides which label appears on which side of the switch.
                    if (it.firstOptionTextSource.value == null)
                        it.setFirstOptionTextSource(audioText.value)
                    if (it.secondOptionTextSource.value == null)
                        it.setSecondOptionTextSource(videoText.value)
                }

                is DefaultRequireAuthorizationMenu -> {
                    // The authorization and subscription menus share trailerText. Each menu also
                    // has a season source, which setSeasonLocalization fills rather than this
                    // method.
                    if (it.signInDescriptionTextSource.value == null)
                        it.setSignInDescriptionTextSource(requireAuthorizationText.value)
                    if (it.signInTextSource.value == null)
                        it.setSignInTextSource(signInText.value)
                    if (it.trailerTextSource.value == null)
                        it.setTrailerTextSource(trailerText.value)
                }

                is DefaultRequireSubscriptionMenu -> {
                    if (it.subscribeDescriptionTextSource.value == null)
                        it.setSubscribeDescriptionTextSource(requireSubscriptionText.value)
                    if (it.subscribeTextSource.value == null)
                        it.setSubscribeTextSource(subscribeText.value)
                    if (it.trailerTextSource.value == null)
                        it.setTrailerTextSource(trailerText.value)
                }

                is DefaultGeoBlockedMenu -> {
                    if (it.textSource.value == null)
                        it.setTextSource(geoBlockedText.value)
                }

                is DefaultGridMenu -> {
                    if (it.liveTextSource.value == null)
                        it.setLiveTextSource(liveText.value)
                    // Like the cast view, this checks the source reference directly. When it is
                    // empty, the menu is handed the shared localizedGridList map rather than a
                    // copy of the strings.
                    if (it.intervalsTextsSource == null)
                        it.setIntervalsTextsSource(localizedGridList)
                    if (it.unavailableTextSource.value == null)
                        it.setUnavailableTextSource(unavailableScheduleText.value)
                }

                is DefaultIntervalMenu -> {
                    if (it.titleSource.value == null)
                        it.setTitleSource(intervalText.value)
                    // The interval menu receives the same map instance as the grid menu, so both
                    // show identical day labels.
                    if (it.intervalsTextsSource == null)
                        it.setIntervalsTextsSource(localizedGridList)
                }

                is DefaultRatingMenu -> {
                    // The rating menu's title uses rateContentKeyText. The three buttons use yes,
                    // no and cancel, each filled only while its source is null.
                    if (it.titleSource.value == null)
                        it.setTitleSource(rateContentKeyText.value)
                    if (it.yesTextSource.value == null)
                        it.setYesTextSource(yesText.value)
                    if (it.noTextSource.value == null)
                        it.setNoTextSource(noText.value)
                    if (it.cancelTextSource.value == null)
                        it.setCancelTextSource(cancelRateText.value)
                }

                is DefaultQuizButton -> {
                    if (it.textSource.value == null)
                        it.setTextSource(takeQuizText.value)
                }

                is DefaultQuizMenu -> {
                    // The quiz title is filled from emptyFieldsText. Like the other quiz sources,
                    // it is filled only while null.
                    if (it.titleTextSource.value == null)
                        it.setTitleTextSource(emptyFieldsText.value)
                    if (it.nextTextSource.value == null)
                        it.setNextTextSource(nextText.value)
                    if (it.sendTextSource.value == null)
                        it.setSendTextSource(sendText.value)
                    if (it.successTextSource.value == null)
                        it.setSuccessTextSource(quizSuccessText.value)
                    if (it.failureTextSource.value == null)
                        it.setFailureTextSource(quizFailureText.value)

                    // Quiz fields are looked up in fieldsSource by FieldKey value. A field absent
                    // from the map is skipped through the safe call. Unlike the text sources
                    // above, existing field texts are overwritten with no null check. Label and
                    // hint receive the same string.
                    it.fieldsSource.value[FieldKey.NAME.value]?.apply {
                        label.value = fullNameText.value
                        hint.value = fullNameText.value
                        errors.value = listOf(
                            emptyFullNameText.value
                        )
                    }

                    // The email field gets two error texts in a fixed order: invalid first, then
                    // empty. The code that reads errors sees them in this order.
                    it.fieldsSource.value[FieldKey.EMAIL.value]?.apply {
                        label.value = emailText.value
                        hint.value = emailText.value
                        errors.value = listOf(
                            invalidEmailText.value,
                            emptyEmailText.value
                        )
                    }

                    it.fieldsSource.value[FieldKey.PASSWORD.value]?.apply {
                        label.value = passwordText.value
                        hint.value = passwordText.value
                        errors.value = listOf(
                            emptyPasswordText.value
                        )
                    }

                    // The confirmation field gets the empty-password text first, then the mismatch
                    // text. It shares emptyPasswordText with the password field.
                    it.fieldsSource.value[FieldKey.CONFIRMED_PASSWORD.value]?.apply {
                        label.value = confirmPasswordText.value
                        hint.value = confirmPasswordText.value
                        errors.value = listOf(
                            emptyPasswordText.value,
                            mismatchedPasswordText.value
                        )
                    }

                    // The phone field gets only the invalid-number text. No empty-phone text is
                    // assigned.
                    it.fieldsSource.value[FieldKey.PHONE_NUMBER.value]?.apply {
                        label.value = phoneNumberText.value
                        hint.value = phoneNumberText.value
                        errors.value = listOf(
                            invalidPhoneNumberText.value
                        )
                    }

                    it.fieldsSource.value[FieldKey.COUNTRY.value]?.apply {
                        label.value = countryText.value
                        hint.value = countryText.value
                        errors.value = listOf(
                            emptyCountryText.value
                        )
                    }
                }
            }
        }
    }

    /**
     * Sets the localized version of the "season" label depending on the number of seasons.
     */
    fun setSeasonLocalization(seasonCount: Int) {
        // The count picks one of the season texts loaded in setup. Examples: 1 gives
        // oneSeasonText, 7 falls into 3..10, and 11 gives moreThanTenSeasonsText. A negative count
        // also reaches the else branch, and 0 yields an empty string. Called before setup, every
        // branch except 0 returns the still-empty state value.
        val localizedSeasonText = when (seasonCount) {
            0 -> ""
            1 -> oneSeasonText.value
            2 -> twoSeasonsText.value
            in 3..10 -> threeToTenSeasonsText.value
            else -> moreThanTenSeasonsText.value
        }

        // Only the authorization and subscription menus take this text, and only while their
        // season source is null. The first non-null value therefore stays, and later calls with a
        // different count leave these menus unchanged.
        elements.forEach {
            when (it) {
                is DefaultRequireAuthorizationMenu -> {
                    if (it.seasonTextSource.value == null)
                        it.setSeasonTextSource(localizedSeasonText)
                }
                is DefaultRequireSubscriptionMenu -> {
                    if (it.seasonTextSource.value == null)
                        it.setSeasonTextSource(localizedSeasonText)
                }
            }
        }
    }


    /**
     * The cache is checked first. On a miss, AppLanguage is asked with the key and its default
     * resource, and whatever it returns is cached. The caller always gets a string, because
     * failures are turned into the bundled resource text.
     */
    private suspend fun getTranslationByKey(context: Context, localizationKey: LocalizationKey): String {
        // A cached value returns before any suspension, so lookups after a complete bulk load cost
        // only a map read.
        translations[localizationKey.key]?.let {
            return it
        }
        return try {
            // The default resource is passed to AppLanguage along with the key. Caching the result
            // here means a second request for the same key never reaches AppLanguage.
            appLanguage.getTranslationByKey(context, localizationKey.key, localizationKey.default).also {
                translations[localizationKey.key] = it
            }
        } catch (e: Exception) {
            // On any exception, the error is reported through playerCallbacks when one is set,
            // tagged with the key. The Android string resource is then returned. This fallback is
            // not cached, so the next lookup for this key tries AppLanguage again.
            e.printStackTrace()
            playerCallbacks?.onError(LocalizationNotFound(localizationKey.key))
            context.getString(localizationKey.default)
        }
    }

    /**
     * Two parallel lists are built from the same LocalizationKey list, string keys and default
     * resources. Entry i of one matches entry i of the other. The returned map is merged into
     * translations as it is.
     */
    private suspend fun getTranslationsByKeys(context: Context, localizationKeys: List<LocalizationKey>): Map<String, String> {
        return try {
            // Keys missing from the result are resolved later by getTranslationByKey, so a partial
            // map is enough for setup to complete.
            appLanguage.getTranslationsByKeys(
                context,
                localizationKeys.map { it.key },
                localizationKeys.map { it.default },
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // The error carries "All" instead of a single key, since the whole batch failed. The
            // caller still receives a map, so setup goes on with per-key lookups.
            playerCallbacks?.onError(LocalizationNotFound("All"))
            // Every fallback entry shares the empty key, so lookups by real key still go to AppLanguage.
            localizationKeys.associate { "" to context.getString(it.default) }
        }
    }
}
