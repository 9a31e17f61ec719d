/*
 * Holds the observable UI state of a media player overlay and turns Media3 track data into
 * selectable lists for video quality, subtitles and audio. The UI reads the Compose state fields,
 * while the track methods query and change selections through playerTracksManager. That manager
 * must be set with setTracksManager before any track method runs, because the lateinit field
 * throws otherwise. Playback position is pushed in through the update methods, which toggle the
 * skip, next-episode and replay buttons and compute their progress. User choices go out through
 * actionsHandler and playerCallbacks; both are nullable, so a call is skipped while its target is
 * unset.
 */
package wps.player.managers

import android.graphics.drawable.Drawable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.C
import androidx.paging.PagingData
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import wps.player.configuration.LocalizationKeysConfiguration
import wps.player.models.Account
import wps.player.models.Answer
import wps.player.models.AudioTrack
import wps.player.models.Channel
import wps.player.models.ChannelStream
import wps.player.models.Country
import wps.player.models.Field
import wps.player.models.FieldKey
import wps.player.models.FieldRegex
import wps.player.models.Genre
import wps.player.models.GridItem
import wps.player.models.Interval
import wps.player.models.NextEpisodeInterval
import wps.player.models.Program
import wps.player.models.Quality
import wps.player.models.Quiz
import wps.player.models.QuizExtraInfo
import wps.player.models.QuizPage
import wps.player.models.RatingType
import wps.player.models.Season
import wps.player.models.SkipIntroInterval
import wps.player.models.SkipRecapInterval
import wps.player.models.Subtitle
import wps.player.models.Video
import wps.player.utils.CastPlayerCallbacks
import wps.player.utils.PlayerActionsHandler
import wps.player.utils.PlayerCallbacks
import wps.player.utils.fillEmptySlots
import wps.player.utils.getEndSlot
import wps.player.utils.getIntervalSlots
import wps.player.utils.getIntervalsForCurrentWeek
import wps.player.utils.getStartSlot

/**
 * Construction reads the localization configuration at once to build intervalList, so
 * playerLocalizationManager must already hold that configuration.
 */
class PlayerControlsManager(
    private val playerLocalizationManager: PlayerLocalizationManager,
    val playerCallbacks: PlayerCallbacks?
) {

    /**
     * Receives episode, interval and quiz-answer actions; while this is null, those actions are
     * dropped without error.
     */
    var actionsHandler: PlayerActionsHandler? = null

    var castPlayerCallbacks: CastPlayerCallbacks? = null

    val showControls = mutableStateOf(false)

    val timeLeftToHideControls = mutableStateOf(1.seconds)

    val showQualityButton = mutableStateOf(false)

    val showQualityList = mutableStateOf(false)

    /**
     * Holds whatever list the UI was last given; getQualities builds its own local list of the
     * same name and does not write it here.
     */
    val qualityList = mutableStateOf(emptyList<Quality>())

    /**
     * Set only through setTracksManager; every track query and selection method dereferences it,
     * so calling one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var playerTracksManager: PlayerTracksManager

    val showSubtitleButton = mutableStateOf(false)

    val showSubtitleList = mutableStateOf(false)

    val subtitleList = mutableStateOf(emptyList<Subtitle>())

    val showAudioTrackButton = mutableStateOf(false)

    val showAudioTrackList = mutableStateOf(false)

    val audioTrackList = mutableStateOf(emptyList<AudioTrack>())

    val showRatingButton = mutableStateOf(false)

    val showRatingList = mutableStateOf(false)

    val rating = mutableStateOf(RatingType.NEUTRAL)

    val shareLink = mutableStateOf<String?>(null)

    val showEpisodesButton = mutableStateOf(false)

    val showEpisodeSelection = mutableStateOf(false)

    val seasonList = mutableStateOf(emptyList<Season>())

    val selectedSeasonId = mutableStateOf<String?>(null)

    val selectedSeasonTitle = mutableStateOf<String?>(null)

    /**
     * Paged episodes are exposed as a flow of PagingData that starts empty, so the UI collects it
     * rather than reading a state value.
     */
    val episodeList = MutableStateFlow(PagingData.empty<Video>())

    val selectedEpisodeId = mutableStateOf<String?>(null)

    val previousEpisodeId = mutableStateOf<String?>(null)

    /**
     * A non-null value also gates updateNextEpisodeProgress, which returns at once while this is
     * null.
     */
    val nextEpisodeId = mutableStateOf<String?>(null)

    val showPreviousButton = mutableStateOf(false)

    val showNextButton = mutableStateOf(false)

    val nextEpisodeSeason = mutableStateOf<Season?>(null)

    /**
     * The position update methods ignore any interval whose duration is 0, leaving their button
     * flags and progress as they were.
     */
    var skipIntroInterval = SkipIntroInterval(0L, 0L, 0L)

    var skipRecapInterval = SkipRecapInterval(0L, 0L, 0L)

    /**
     * updateNextEpisodeProgress recomputes this interval's start and end from the total duration
     * on every call.
     */
    var nextEpisodeInterval = NextEpisodeInterval(0L, 0L, 0L)

    val showSkipIntroButton = mutableStateOf(false)

    val showSkipRecapButton = mutableStateOf(false)

    val skipIntroProgress = mutableFloatStateOf(0f)

    val skipRecapProgress = mutableFloatStateOf(0f)

    val showNextEpisodeButton = mutableStateOf(false)

    /**
     * While true, updateNextEpisodeProgress no longer turns the button on or refreshes the
     * countdown, though its range checks can still turn the button off.
     */
    val cancelNextEpisodeButton = mutableStateOf(false)

    val nextEpisodeProgress = mutableFloatStateOf(0f)

    val secondsUntilNextEpisode = mutableLongStateOf(0)

    /**
     * Starts true; updateReplayState overwrites it on its first call.
     */
    val showReplayButton = mutableStateOf(true)

    val currentVideoDetails = mutableStateOf<Video?>(null)

    val currentProgramDetails = mutableStateOf<Program?>(null)

    val previousEpisodeDetails = mutableStateOf<Video?>(null)

    val nextEpisodeDetails = mutableStateOf<Video?>(null)

    val genreList = mutableStateOf(emptyList<Genre>())

    val currentError = mutableStateOf<String?>(null)

    val showGeoBlockedMenu = mutableStateOf(false)

    val showRequireAuthorizationMenu = mutableStateOf(false)

    val showRequireSubscriptionMenu = mutableStateOf(false)

    val channelLogo = mutableStateOf<String?>(null)

    val showIntervalList = mutableStateOf(false)

    val showGrid = mutableStateOf(false)

    /**
     * Built once at construction; the as cast throws ClassCastException unless the configuration
     * is a LocalizationKeysConfiguration.
     */
    val intervalList = mutableStateOf(getIntervalsForCurrentWeek(1, localizationConfiguration = playerLocalizationManager.localizationConfiguration as LocalizationKeysConfiguration))

    /**
     * Requires exactly one selected interval to be found, since first throws
     * NoSuchElementException when none is selected; slots are requested at a 30-minute step.
     */
    val slotList = mutableStateOf(intervalList.value.first { it.isSelected }.getIntervalSlots(30.minutes))

    val gridItemList = mutableStateOf(emptyList<GridItem>())

    val playerAudioPlaceholder = mutableStateOf<Drawable?>(null)

    val showChannelTypeSwitch = mutableStateOf(false)

    val selectedChannelId = mutableStateOf<String?>(null)

    val selectedChannelStream = mutableStateOf<ChannelStream?>(null)

    val currentChannelDetails = mutableStateOf<Channel?>(null)

    val channelsList = mutableStateOf(emptyList<Channel>())

    val isUserAuthorized = mutableStateOf(false)

    val email = mutableStateOf<String?>(null)

    val showQuizButton = mutableStateOf(false)

    val quizButtonDuration = mutableStateOf(1.seconds)

    val showQuizMenu = mutableStateOf(false)

    val quiz = mutableStateOf<Quiz?>(null)

    val quizPage = mutableStateOf(QuizPage.QUIZ)

    /**
     * A plain map, not Compose state, so changing it does not trigger recomposition; register and
     * fillExtraInfo send each entry as its key paired with the answer's id.
     */
    val quizAnswers = mutableMapOf<String, Answer>()

    val countries = mutableStateOf(emptyList<Country>())

    val requirePhoneNumberOnRegistration = mutableStateOf(true)

    val requireCountryOnRegistration = mutableStateOf(true)

    val countryCode = mutableStateOf<Int?>(null)

    /**
     * Validation targets for the registration and extra-info forms, keyed by the FieldKey strings;
     * the confirmed password reuses the password regex, and country has no regex, so only its
     * emptiness is checked.
     */
    val quizFields = mutableStateOf(
        mapOf(
            FieldKey.NAME.value to Field(regex = FieldRegex.NAME.value),
            FieldKey.EMAIL.value to Field(regex = FieldRegex.EMAIL.value),
            FieldKey.PASSWORD.value to Field(regex = FieldRegex.PASSWORD.value),
            FieldKey.CONFIRMED_PASSWORD.value to Field(regex = FieldRegex.PASSWORD.value),
            FieldKey.PHONE_NUMBER.value to Field(regex = FieldRegex.PHONE_NUMBER.value),
            FieldKey.COUNTRY.value to Field(regex = null)
        )
    )

    val shouldClosePlayer = mutableStateOf(false)

    val shouldCloseMiniPlayer = mutableStateOf(false)

    val showCastButton = mutableStateOf(true)

    val showMiniPlayer = mutableStateOf(false)

    /**
     * Lists one entry per video format across all video groups, labelled by height, so a format
     * 720 lines high reads "720p". An entry is marked selected only when both its group id and
     * track index match the current override.
     */
    fun getQualities(): List<Quality> {
        val trackGroups = playerTracksManager.getTrackGroups(C.TRACK_TYPE_VIDEO)
        val selectedTrackGroupId = playerTracksManager.getSelectedTrackGroupId(C.TRACK_TYPE_VIDEO)
        val selectedTrackIndex = playerTracksManager.getSelectedTrackIndex(selectedTrackGroupId)

        val qualityList = mutableListOf<Quality>()

        trackGroups.forEach { trackGroup ->
            for (j in 0 until trackGroup.length) {
                val trackFormat = trackGroup.mediaTrackGroup.getFormat(j)

                // Formats whose role flags equal the trick-play flag are left out of the menu.
                if (trackFormat.roleFlags != C.ROLE_FLAG_TRICK_PLAY) {
                    qualityList.add(
                        Quality(
                            name = "${trackFormat.height}p",
                            isSelected = selectedTrackGroupId == trackGroup.mediaTrackGroup.id && selectedTrackIndex == j,
                            groupId = trackGroup.mediaTrackGroup.id,
                            trackIndex = j,
                        )
                    )
                }
            }
        }

        // "Auto" is only offered when there is more than one quality to choose from
        if (qualityList.size > 1) {
            // Auto goes first and is built without groupId or trackIndex; it counts as selected
            // when the index is C.INDEX_UNSET. Example: groups giving 480p and 1080p with no
            // override yield Auto (selected), 480p, 1080p.
            qualityList.add(
                index = 0,
                element = Quality(
                    name = "Auto",
                    isSelected = selectedTrackIndex == C.INDEX_UNSET
                )
            )
        }
        // Returned to the caller only; the qualityList state field is shadowed by the local list
        // and is left unchanged.
        return qualityList
    }

    /**
     * An entry already marked selected does nothing. An entry with both groupId and trackIndex
     * pins that video track, while one missing either, such as Auto, clears the video override
     * instead.
     */
    fun selectQuality(quality: Quality) {
        if (!quality.isSelected) {
            if (quality.groupId != null && quality.trackIndex != null)
                playerTracksManager.setSelectedTrackGroup(
                    trackType = C.TRACK_TYPE_VIDEO,
                    groupId = quality.groupId,
                    trackIndex = quality.trackIndex
                )
            else
                playerTracksManager.clearSelectedTrackGroup(trackType = C.TRACK_TYPE_VIDEO)
        }
    }

    /**
     * Scans every track of every video group and keeps the codecs of the last selected track
     * found, so the result is null when nothing is selected.
     */
    fun getSelectedVideoCodec(): String? {
        var selectedVideoCodec: String? = null

        playerTracksManager.getTrackGroups(C.TRACK_TYPE_VIDEO).forEach { trackGroup ->
            for (j in (0 until trackGroup.length)) {
                if (trackGroup.isTrackSelected(j)) {
                    val trackFormat = trackGroup.mediaTrackGroup.getFormat(j)
                    selectedVideoCodec = trackFormat.codecs
                }
            }
        }

        return selectedVideoCodec
    }

    /**
     * Works like getQualities for text tracks, but each entry is named by its upper-cased
     * language; a format with no language shows as NULL, because toString on a null String gives
     * "null".
     */
    fun getSubtitlesFromTracks(): List<Subtitle> {
        val trackGroups = playerTracksManager.getTrackGroups(C.TRACK_TYPE_TEXT)
        val selectedTrackGroupId = playerTracksManager.getSelectedTrackGroupId(C.TRACK_TYPE_TEXT)
        val selectedTrackIndex = playerTracksManager.getSelectedTrackIndex(selectedTrackGroupId)

        val subtitleList = mutableListOf<Subtitle>()

        trackGroups.forEach { trackGroup ->
            for (j in 0 until trackGroup.length) {
                val trackFormat = trackGroup.mediaTrackGroup.getFormat(j)

                if (trackFormat.roleFlags != C.ROLE_FLAG_TRICK_PLAY) {
                    subtitleList.add(
                        Subtitle(
                            name = "${trackFormat.language.toString().uppercase()}",
                            isSelected = selectedTrackGroupId == trackGroup.mediaTrackGroup.id && selectedTrackIndex == j,
                            groupId = trackGroup.mediaTrackGroup.id,
                            trackIndex = j,
                        )
                    )
                }
            }
        }

        // Unlike Auto, the None entry appears as soon as one subtitle exists and is selected when
        // no text override is set; picking it clears the text override through selectSubtitle.
        if (subtitleList.isNotEmpty()) {
            subtitleList.add(
                index = 0,
                element = Subtitle(
                    name = "None",
                    isSelected = selectedTrackIndex == C.INDEX_UNSET
                )
            )
        }

        return subtitleList

    }

    /**
     * Mirrors selectQuality for text tracks: an entry already selected is ignored, and an entry
     * without groupId or trackIndex clears the override.
     */
    fun selectSubtitle(subtitle: Subtitle) {
        if (!subtitle.isSelected) {
            if (subtitle.groupId != null && subtitle.trackIndex != null)
                playerTracksManager.setSelectedTrackGroup(
                    trackType = C.TRACK_TYPE_TEXT,
                    groupId = subtitle.groupId,
                    trackIndex = subtitle.trackIndex
                )
            else
                playerTracksManager.clearSelectedTrackGroup(trackType = C.TRACK_TYPE_TEXT)
        }
    }

    /**
     * Returns the language of the last selected text track found, or null when none is selected or
     * that format has no language.
     */
    fun getSelectedSubtitleLanguage(): String? {
        var selectedSubtitleLanguage: String? = null

        playerTracksManager.getTrackGroups(C.TRACK_TYPE_TEXT).forEach { trackGroup ->
            for (j in (0 until trackGroup.length)) {
                if (trackGroup.isTrackSelected(j)) {
                    val trackFormat = trackGroup.mediaTrackGroup.getFormat(j)
                    selectedSubtitleLanguage = trackFormat.language
                }
            }
        }

        return selectedSubtitleLanguage
    }

    /**
     * Builds audio entries like the other track lists, named by the raw language, but adds no
     * leading entry, so this list offers no choice that clears the audio override.
     */
    fun getAudioTracks(): List<AudioTrack> {
        val trackGroups = playerTracksManager.getTrackGroups(C.TRACK_TYPE_AUDIO)
        val selectedTrackGroupId = playerTracksManager.getSelectedTrackGroupId(C.TRACK_TYPE_AUDIO)
        val selectedTrackIndex = playerTracksManager.getSelectedTrackIndex(selectedTrackGroupId)

        val audioTrackList = mutableListOf<AudioTrack>()

        trackGroups.forEach { trackGroup ->
            for (j in 0 until trackGroup.length) {
                val trackFormat = trackGroup.mediaTrackGroup.getFormat(j)

                if (trackFormat.roleFlags != C.ROLE_FLAG_TRICK_PLAY) {
                    audioTrackList.add(
                        AudioTrack(
                            name = "${trackFormat.language}",
                            isSelected = selectedTrackGroupId == trackGroup.mediaTrackGroup.id && selectedTrackIndex == j,
                            groupId = trackGroup.mediaTrackGroup.id,
                            trackIndex = j,
                        )
                    )
                }
            }
        }

        return audioTrackList

    }

    /**
     * Follows the same rules as selectQuality, applied to audio tracks.
     */
    fun selectAudioTrack(audioTrack: AudioTrack) {
        if (!audioTrack.isSelected) {
            if (audioTrack.groupId != null && audioTrack.trackIndex != null)
                playerTracksManager.setSelectedTrackGroup(
                    trackType = C.TRACK_TYPE_AUDIO,
                    groupId = audioTrack.groupId,
                    trackIndex = audioTrack.trackIndex
                )
            else
                playerTracksManager.clearSelectedTrackGroup(trackType = C.TRACK_TYPE_AUDIO)
        }
    }

    /**
     * Returns the language of the last selected audio track found, or null when none is selected.
     */
    fun getSelectedAudioLanguage(): String? {
        var selectedAudioLanguage: String? = null

        playerTracksManager.getTrackGroups(C.TRACK_TYPE_AUDIO).forEach { trackGroup ->
            for (j in (0 until trackGroup.length)) {
                if (trackGroup.isTrackSelected(j)) {
                    val trackFormat = trackGroup.mediaTrackGroup.getFormat(j)
                    selectedAudioLanguage = trackFormat.language
                }
            }
        }

        return selectedAudioLanguage
    }

    /**
     * Returns the codecs of the last selected audio track found, or null when none is selected.
     */
    fun getSelectedAudioCodec(): String? {
        var selectedAudioCodec: String? = null

        playerTracksManager.getTrackGroups(C.TRACK_TYPE_AUDIO).forEach { trackGroup ->
            for (j in (0 until trackGroup.length)) {
                if (trackGroup.isTrackSelected(j)) {
                    val trackFormat = trackGroup.mediaTrackGroup.getFormat(j)
                    selectedAudioCodec = trackFormat.codecs
                }
            }
        }

        return selectedAudioCodec
    }

    /**
     * Shows the skip-intro button while the position lies in the half-open range from start up to
     * end, and hides it on either side. A zero duration or a position of 0 returns early and
     * leaves the flag and progress unchanged.
     */
    fun updateSkipIntroProgress(currentPosition: Long) {
        if (skipIntroInterval.duration == 0L || currentPosition == 0L)
            return

        if (currentPosition < skipIntroInterval.start) {
            showSkipIntroButton.value = false
        } else if (currentPosition >= skipIntroInterval.end) {
            showSkipIntroButton.value = false
        } else {
            showSkipIntroButton.value = true
            // Progress is elapsed time over the interval's duration: start 10000, duration 20000
            // and position 15000 give 0.25.
            skipIntroProgress.floatValue = (currentPosition - skipIntroInterval.start).toFloat() / skipIntroInterval.duration
        }
    }

    /**
     * Applies the same range logic as updateSkipIntroProgress to skipRecapInterval and its own
     * flag and progress.
     */
    fun updateSkipRecapProgress(currentPosition: Long) {
        if (skipRecapInterval.duration == 0L || currentPosition == 0L)
            return

        if (currentPosition < skipRecapInterval.start) {
            showSkipRecapButton.value = false
        } else if (currentPosition >= skipRecapInterval.end) {
            showSkipRecapButton.value = false
        } else {
            showSkipRecapButton.value = true
            skipRecapProgress.floatValue = (currentPosition - skipRecapInterval.start).toFloat() / skipRecapInterval.duration
        }
    }

    /**
     * Does nothing unless a next episode id is known, the interval duration is non-zero and the
     * position is non-zero.
     */
    fun updateNextEpisodeProgress(currentPosition: Long, totalDuration: Long, duration: Long? = null) {
        if (nextEpisodeId.value == null || nextEpisodeInterval.duration == 0L || currentPosition == 0L)
            return

        // The start is derived again from totalDuration on every call, so a total that changes
        // during playback moves the window.
        nextEpisodeInterval.updateStartFromTotal(totalDuration)

        // With duration given, the end is capped at start plus duration but never past the total:
        // start 570000, duration 20000 and total 600000 give 590000. Without it, the total is
        // used.
        nextEpisodeInterval.updateEndFromTotal(
            totalDuration = if (duration != null) minOf(nextEpisodeInterval.start + duration, totalDuration) else totalDuration
        )

        if (currentPosition < nextEpisodeInterval.start) {
            showNextEpisodeButton.value = false
        } else if (currentPosition >= nextEpisodeInterval.end) {
            showNextEpisodeButton.value = false
        } else if (!cancelNextEpisodeButton.value) {
            showNextEpisodeButton.value = true
            nextEpisodeProgress.floatValue = (currentPosition - nextEpisodeInterval.start).toFloat() / nextEpisodeInterval.duration
            // Remaining milliseconds are truncated to whole seconds: duration 20000, start 570000
            // and position 575000 leave 15000 ms, shown as 15.
            secondsUntilNextEpisode.longValue = (nextEpisodeInterval.duration - (currentPosition - nextEpisodeInterval.start)) / 1000
        }
    }

    /**
     * The replay button is on only once playback has left 0 and reached or passed the total; a
     * position of 0 always hides it.
     */
    fun updateReplayState(currentPosition: Long, totalDuration: Long) {
        showReplayButton.value = (currentPosition != 0L && currentPosition >= totalDuration)
    }

    /**
     * Moves the selection to the entry of intervalList whose start equals the given one, matching
     * by start rather than identity, then rebuilds slotList and passes the given interval to
     * actionsHandler. The start must exist in the list, since the lookup that rebuilds slotList
     * throws NoSuchElementException when nothing is selected.
     */
    fun selectInterval(interval: Interval) {
        // The current selection is cleared first so the old and new entries are not both marked.
        intervalList.value.firstOrNull {
            it.isSelected
        }?.let {
            it.isSelected = false
        }
        intervalList.value.firstOrNull {
            it.start == interval.start
        }?.let {
            it.isSelected = true
        }

        slotList.value = intervalList.value.first { it.isSelected }.getIntervalSlots(30.minutes)
        actionsHandler?.onIntervalSelected(interval)
    }


    /**
     * Changes the given items in place and then publishes that same list. slotList must be
     * non-empty, because first and last throw on an empty list.
     */
    fun updateGrid(gridItems: List<GridItem>) {
        val interval = intervalList.value.first { it.isSelected }
        // Clamp items to the visible slot range before filling the gaps
        gridItems.forEach { gridItem ->
            gridItem.start = gridItem.start.coerceAtLeast(slotList.value.first().start)
            gridItem.end = gridItem.end.coerceAtMost(slotList.value.last().end)
        }
        gridItems.fillEmptySlots(interval)
        // Slot indices are computed from the clamped times against the current slotList.
        gridItems.forEach { gridItem ->
            gridItem.startSlot = gridItem.getStartSlot(slotList = slotList.value)
            gridItem.endSlot = gridItem.getEndSlot(slotList = slotList.value)
        }
        gridItemList.value = gridItems
    }

    /**
     * Returns true whenever previous-episode details exist, even if actionsHandler is null and
     * nothing is sent; the episode's continueFrom is passed along as the resume point.
     */
    fun playPreviousEpisode(): Boolean {
        previousEpisodeDetails.value?.let {
            actionsHandler?.onEpisodeSelected(it.id, it.continueFrom)
            return true
        } ?: return false

    }

    /**
     * Same rule as playPreviousEpisode, using the next episode's details.
     */
    fun playNextEpisode(): Boolean {
        nextEpisodeDetails.value?.let {
            actionsHandler?.onEpisodeSelected(it.id, it.continueFrom)
            return true
        } ?: return false
    }

    /**
     * Must run before any track method; each call replaces the manager used by later calls.
     */
    fun setTracksManager(playerTracksManager: PlayerTracksManager) {
        this.playerTracksManager = playerTracksManager
    }

    /**
     * Checks the phone number and the country, each only when required, then requests the extra
     * info. A bad phone number records its error and carries on, so the country is still checked.
     * A bad country returns at once and skips the request.
     */
    fun fillExtraInfo() {
        var shouldRequest = true

        if (requirePhoneNumberOnRegistration.value) {
            quizFields.value[FieldKey.PHONE_NUMBER.value]?.let { phoneNumber ->
                val value = phoneNumber.value.value
                if (value.isNullOrEmpty()) {
                    phoneNumber.error.value = phoneNumber.errors.value.firstOrNull()
                    shouldRequest = false
                } else if (phoneNumber.regex?.matches(value) == false) {
                    phoneNumber.error.value = phoneNumber.errors.value.firstOrNull()
                    shouldRequest = false
                }
            }
        }

        if (requireCountryOnRegistration.value) {
            quizFields.value[FieldKey.COUNTRY.value]?.let { country ->
                val value = country.value.value
                if (value.isNullOrEmpty()) {
                    country.error.value = country.errors.value.firstOrNull()
                    return
                } else if (country.regex?.matches(value) == false) {
                    country.error.value = country.errors.value.firstOrNull()
                    return
                }
            }
        }


        if (shouldRequest) {
            // The callback receives a success flag. On success, the quiz answers are submitted
            // with the email held in state, and nothing is sent when the quiz id or that email is
            // null.
            playerCallbacks?.onFillExtraInfoRequested(
                QuizExtraInfo(
                    phoneNumber = quizFields.value[FieldKey.PHONE_NUMBER.value]?.value?.value,
                    countryId = countryCode.value
                )
            ) {
                if (it) {
                    quiz.value?.id?.let { quizId ->
                        email.value?.let { email ->
                            actionsHandler?.onQuizAnswerSelected(
                                quizId = quizId,
                                email = email,
                                answers = quizAnswers.map { answer -> answer.key to answer.value.id }.toMap()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks every field before deciding, so all errors appear together; each failure sets the
     * field's error from its own errors list. The request is sent only if nothing failed, and a
     * failed country check returns before that point.
     */
    fun register() {
        var shouldRequest = true

        quizFields.value[FieldKey.NAME.value]?.let { name ->
            val value = name.value.value
            if (value.isNullOrEmpty()) {
                name.error.value = name.errors.value.firstOrNull()
                shouldRequest = false
            } else if (name.regex?.matches(value) == false) {
                name.error.value = name.errors.value.firstOrNull()
                shouldRequest = false
            }
        }

        quizFields.value[FieldKey.EMAIL.value]?.let { email ->
            val value = email.value.value
            if (value.isNullOrEmpty()) {
                // An empty email uses the second error message when one exists and falls back to
                // the first, keeping it apart from the format error.
                email.error.value = email.errors.value.getOrNull(1) ?: email.errors.value.firstOrNull()
                shouldRequest = false
            } else if (email.regex?.matches(value) == false) {
                email.error.value = email.errors.value.firstOrNull()
                shouldRequest = false
            }
        }

        quizFields.value[FieldKey.PASSWORD.value]?.let { password ->
            val value = password.value.value
            if (value.isNullOrEmpty()) {
                password.error.value = password.errors.value.firstOrNull()
                shouldRequest = false
            } else if (password.regex?.matches(value) == false) {
                password.error.value = password.errors.value.firstOrNull()
                shouldRequest = false
            }
        }

        quizFields.value[FieldKey.CONFIRMED_PASSWORD.value]?.let { password ->
            val value = password.value.value
            if (value.isNullOrEmpty()) {
                password.error.value = password.errors.value.firstOrNull()
                shouldRequest = false
            } else if (password.regex?.matches(value) == false) {
                password.error.value = password.errors.value.firstOrNull()
                shouldRequest = false
            } else if (password.value.value != quizFields.value[FieldKey.PASSWORD.value]?.value?.value) {
                password.error.value = password.errors.value.getOrNull(1) ?: password.errors.value.firstOrNull()
                shouldRequest = false
            }
        }

        if (requirePhoneNumberOnRegistration.value) {
            quizFields.value[FieldKey.PHONE_NUMBER.value]?.let { phoneNumber ->
                val value = phoneNumber.value.value
                if (value.isNullOrEmpty()) {
                    phoneNumber.error.value = phoneNumber.errors.value.firstOrNull()
                    shouldRequest = false
                } else if (phoneNumber.regex?.matches(value) == false) {
                    phoneNumber.error.value = phoneNumber.errors.value.firstOrNull()
                    shouldRequest = false
                }
            }

        }

        if (requireCountryOnRegistration.value) {
            quizFields.value[FieldKey.COUNTRY.value]?.let { country ->
                val value = country.value.value
                if (value.isNullOrEmpty()) {
                    country.error.value = country.errors.value.firstOrNull()
                    return
                } else if (country.regex?.matches(value) == false) {
                    country.error.value = country.errors.value.firstOrNull()
                    return
                }
            }
        }


        if (shouldRequest) {
            playerCallbacks?.onRegisterRequested(
                Account(
                    name = quizFields.value[FieldKey.NAME.value]?.value?.value?.substringBefore(" ") ?: "",
                    lastname = quizFields.value[FieldKey.NAME.value]?.value?.value?.substringAfter(" ") ?: "",
                    email = quizFields.value[FieldKey.EMAIL.value]?.value?.value ?: "",
                    password = quizFields.value[FieldKey.PASSWORD.value]?.value?.value ?: "",
                    phoneNumber = quizFields.value[FieldKey.PHONE_NUMBER.value]?.value?.value,
                    countryId = countryCode.value
                )
            ) {
                // Unlike fillExtraInfo, the email sent with the answers comes from the email form
                // field rather than the email state.
                if (it) {
                    quiz.value?.id?.let { quizId ->
                        quizFields.value[FieldKey.EMAIL.value]?.value?.value?.let { email ->
                            actionsHandler?.onQuizAnswerSelected(
                                quizId = quizId,
                                email = email,
                                answers = quizAnswers.map { answer -> answer.key to answer.value.id }.toMap()
                            )
                        }
                    }
                }

            }
        }
    }
}
