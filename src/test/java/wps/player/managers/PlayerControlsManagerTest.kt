/*
 * Tests PlayerControlsManager's quality, subtitle and audio menus and its episode navigation. They
 * run against TracksPlayer, a player with a fixed set of track groups that keeps whatever track
 * selection it is given. The manager reads tracks through a PlayerTracksManager over that player,
 * and its selections come back through handleSetTrackSelectionParameters. The player is tied to
 * the main looper, so each test calls settle before reading a menu again. Episode picks are
 * recorded by the actions handler in selected.
 */
package wps.player.managers

import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.test.core.app.ApplicationProvider
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import wps.player.configuration.LocalizationConfiguration
import wps.player.models.Channel
import wps.player.models.Interval
import wps.player.models.RatingType
import wps.player.models.Video
import wps.player.utils.PlayerActionsHandler

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerControlsManagerTest {

    /** A player holding a fixed set of tracks and the track selection it is given. */
    private class TracksPlayer(private val tracks: Tracks) : SimpleBasePlayer(Looper.getMainLooper()) {
        /**
         * Returned by getState, so a selection shows up at the next read of the state.
         */
        var parameters: TrackSelectionParameters = TrackSelectionParameters.DEFAULT

        /**
         * Built again on each call: all commands available, one playlist item holding the tracks,
         * and the current selection.
         */
        override fun getState(): State = State.Builder()
            .setAvailableCommands(Player.Commands.Builder().addAllCommands().build())
            .setPlaylist(listOf(MediaItemData.Builder("item").setTracks(tracks).build()))
            .setTrackSelectionParameters(parameters)
            .build()

        /**
         * Stores the selection and completes at once, so the new state is ready after the looper
         * settles.
         */
        override fun handleSetTrackSelectionParameters(trackSelectionParameters: TrackSelectionParameters): ListenableFuture<*> {
            parameters = trackSelectionParameters
            return Futures.immediateVoidFuture()
        }
    }

    /**
     * The group is adaptive only when it has more than one format; every format is marked handled
     * and none starts selected.
     */
    private fun group(id: String, vararg formats: Format) =
        Tracks.Group(TrackGroup(id, *formats), formats.size > 1, IntArray(formats.size) { C.FORMAT_HANDLED }, BooleanArray(formats.size))

    /**
     * Two video heights (360 and 1080), English and Arabic audio, and one English WebVTT subtitle.
     */
    private val player = TracksPlayer(
        Tracks(
            listOf(
                group("video", Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setHeight(360).build(),
                    Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setHeight(1080).build()),
                group("audio-en", Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("en").build()),
                group("audio-ar", Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("ar").build()),
                group("text", Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage("en").build())
            )
        )
    )

    /**
     * Records each (id, continueFrom) pair passed to onEpisodeSelected.
     */
    private val selected = mutableListOf<Pair<String?, Int?>>()

    private val manager = PlayerControlsManager(
        PlayerLocalizationManager(ApplicationProvider.getApplicationContext(), false, emptyList(), LocalizationConfiguration(), null),
        null
    ).apply {
        // The manager reads this player's tracks through the tracks manager, so it must be set
        // before any menu is read.
        setTracksManager(PlayerTracksManager(player))
        actionsHandler = object : PlayerActionsHandler {
            override fun onEpisodeSelected(id: String?, continueFrom: Int?) { selected += id to continueFrom }
            override fun onSeasonSelected(id: String?) {}
            override fun onChannelSelected(channel: Channel) {}
            override fun onIntervalSelected(interval: Interval) {}
            override fun onRatingSelected(id: String, ratingType: RatingType) {}
            override fun onQuizAnswerSelected(quizId: String, email: String, answers: Map<String, String>) {}
            override fun onTrailerSelected(id: String?) {}
        }
    }

    /**
     * Runs pending main-looper work so that track selections take effect.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun qualityIsAutoUntilOneIsPicked() {
        val qualities = manager.getQualities()
        // "Auto" comes first, then one entry per video height with a "p" suffix, in group order.
        assertEquals(listOf("Auto", "360p", "1080p"), qualities.map { it.name })
        assertEquals(listOf(true, false, false), qualities.map { it.isSelected })

        // Index 2 is 1080p.
        manager.selectQuality(qualities[2])
        settle()
        assertEquals(listOf(false, false, true), manager.getQualities().map { it.isSelected })

        // Choosing "Auto" again brings back automatic selection.
        manager.selectQuality(manager.getQualities()[0])
        settle()
        assertEquals(listOf(true, false, false), manager.getQualities().map { it.isSelected })
    }

    @Test
    fun subtitleIsOffUntilOneIsPickedAndNoneTurnsItOff() {
        val subtitles = manager.getSubtitlesFromTracks()
        // "None" comes first, then each subtitle by its language in upper case.
        assertEquals(listOf("None", "EN"), subtitles.map { it.name })
        assertTrue(subtitles[0].isSelected)

        manager.selectSubtitle(subtitles[1])
        settle()
        assertEquals(listOf(false, true), manager.getSubtitlesFromTracks().map { it.isSelected })
        // Choosing a subtitle leaves the text track type enabled, while choosing "None" disables
        // it.
        assertFalse(player.parameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT))

        manager.selectSubtitle(manager.getSubtitlesFromTracks()[0])
        settle()
        assertTrue(manager.getSubtitlesFromTracks()[0].isSelected)
        assertTrue(player.parameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT))
    }

    @Test
    fun audioTrackPicksTheLanguage() {
        val tracks = manager.getAudioTracks()
        // One entry per audio group, in group order, by language.
        assertEquals(listOf("en", "ar"), tracks.map { it.language })

        manager.selectAudioTrack(tracks[1])
        settle()
        assertEquals(listOf(false, true), manager.getAudioTracks().map { it.isSelected })
    }

    @Test
    fun nextAndPreviousEpisodePlayOnlyWhenThere() {
        // With no next or previous details set, both return false and no episode is selected.
        assertFalse(manager.playNextEpisode())
        assertFalse(manager.playPreviousEpisode())
        assertTrue(selected.isEmpty())

        manager.nextEpisodeDetails.value = Video(id = "1012", continueFrom = 30)
        manager.previousEpisodeDetails.value = Video(id = "1010")
        assertTrue(manager.playNextEpisode())
        assertTrue(manager.playPreviousEpisode())
        // continueFrom is passed through as is: 30 for the next episode and null for the previous
        // one.
        assertEquals(listOf<Pair<String?, Int?>>("1012" to 30, "1010" to null), selected)
    }
}
