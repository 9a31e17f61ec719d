/*
 * Holds the localization keys a player interface uses, one read-only property per label, prompt or
 * validation message, and returns them all as one list. The list is built by reflection over the
 * runtime class, so properties a subclass adds are included without changes here.
 */
package wps.player.configuration

import kotlin.reflect.KProperty1
import wps.player.models.LocalizationKey

/**
 * Open, so a subclass can supply its own keys through this constructor and add more properties of
 * its own.
 */
open class LocalizationKeysConfiguration(
    val qualitiesKey: LocalizationKey,
    val subtitlesKey: LocalizationKey,
    val audioTracksKey: LocalizationKey,
    val autoKey: LocalizationKey,
    val audioKey: LocalizationKey,
    val videoKey: LocalizationKey,
    val episodeKey: LocalizationKey,
    val seasonKey: LocalizationKey,
    val oneSeasonKey: LocalizationKey,
    val twoSeasonsKey: LocalizationKey,
    val threeToTenSeasonsKey: LocalizationKey,
    val moreThanTenSeasonsKey: LocalizationKey,
    val skipIntroKey: LocalizationKey,
    val skipRecapKey: LocalizationKey,
    val watchCreditsKey: LocalizationKey,
    val nextEpisodeKey: LocalizationKey,
    val secondsKey: LocalizationKey,
    val geoBlockedKey: LocalizationKey,
    val requireAuthorizationKey: LocalizationKey,
    val signInKey: LocalizationKey,
    val requireSubscriptionKey: LocalizationKey,
    val subscribeKey: LocalizationKey,
    val trailerKey: LocalizationKey,
    val liveKey: LocalizationKey,
    val intervalKey: LocalizationKey,
    val unavailableScheduleKey: LocalizationKey,
    val rateContentKey: LocalizationKey,
    val yesKey: LocalizationKey,
    val noKey: LocalizationKey,
    val cancelRateKey: LocalizationKey,
    val yesterdayKey: LocalizationKey,
    val todayKey: LocalizationKey,
    val mondayKey: LocalizationKey,
    val tuesdayKey: LocalizationKey,
    val wednesdayKey: LocalizationKey,
    val thursdayKey: LocalizationKey,
    val fridayKey: LocalizationKey,
    val saturdayKey: LocalizationKey,
    val sundayKey: LocalizationKey,
    val takeQuizKey: LocalizationKey,
    val emptyFieldsKey: LocalizationKey,
    val fullNameKey: LocalizationKey,
    val emptyFullNameKey: LocalizationKey,
    val emailKey: LocalizationKey,
    val invalidEmailKey: LocalizationKey,
    val emptyEmailKey: LocalizationKey,
    val passwordKey: LocalizationKey,
    val confirmPasswordKey: LocalizationKey,
    val emptyPasswordKey: LocalizationKey,
    val mismatchedPasswordKey: LocalizationKey,
    val phoneNumberKey: LocalizationKey,
    val invalidPhoneNumberKey: LocalizationKey,
    val countryKey: LocalizationKey,
    val emptyCountryKey: LocalizationKey,
    val nextKey: LocalizationKey,
    val sendKey: LocalizationKey,
    val quizSuccessKey: LocalizationKey,
    val quizFailureKey: LocalizationKey
) {

    // Reads every property of this configuration through reflection.
    fun getAllKeys(): List<LocalizationKey> {
        // this::class is the runtime class, so members include properties a subclass declares as
        // well as these. The filter drops functions such as this one, and because the type
        // argument is erased it keeps every one-receiver property whatever its declared type.
        return this::class.members.filterIsInstance<KProperty1<LocalizationKeysConfiguration, *>>().map {
            // The cast requires every such property to hold a LocalizationKey; any other property
            // type makes it throw ClassCastException. With only the 58 constructor keys, the
            // result has 58 entries.
            it.get(this) as LocalizationKey
        }
    }
}
