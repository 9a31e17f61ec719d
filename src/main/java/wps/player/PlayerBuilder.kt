/*
 * Builds and owns one player. Hosts set configurations, swap default elements and add layers, then
 * call buildIntent, buildIntentWithService or buildMiniPlayer. The player and its managers live in
 * a Session that is made lazily, on first need, from the builder's fields at that moment, so
 * reassigning a field afterwards does not change an existing session. buildIntent turns the
 * builder's current state into a PlayerRenderer and hands it to PlayerRendererStore for
 * PlayerActivity to pick up. It also records the builder in STATIC_BUILDER, so that opening
 * another builder's player closes this one. close either lets a shown renderer close its activity
 * or stops and releases the session itself.
 */
package wps.player

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wps.player.configuration.CastControlsConfiguration
import wps.player.configuration.ControlsConfiguration
import wps.player.configuration.LiveCastControlsConfiguration
import wps.player.configuration.LiveControlsConfiguration
import wps.player.configuration.LocalizationConfiguration
import wps.player.configuration.PlayerConfiguration
import wps.player.di.KoinContext
import wps.player.elements.buttons.DefaultAudioTrackButton
import wps.player.elements.buttons.DefaultBackButton
import wps.player.elements.buttons.DefaultEpisodeButton
import wps.player.elements.buttons.DefaultForwardButton
import wps.player.elements.buttons.DefaultGridButton
import wps.player.elements.buttons.DefaultNextButton
import wps.player.elements.buttons.DefaultNextEpisodeButton
import wps.player.elements.buttons.DefaultPipButton
import wps.player.elements.buttons.DefaultPlayButton
import wps.player.elements.buttons.DefaultPreviousButton
import wps.player.elements.buttons.DefaultQualityButton
import wps.player.elements.buttons.DefaultQuizButton
import wps.player.elements.buttons.DefaultRatingButton
import wps.player.elements.buttons.DefaultReplayButton
import wps.player.elements.buttons.DefaultRewindButton
import wps.player.elements.buttons.DefaultShareButton
import wps.player.elements.buttons.DefaultSkipIntroButton
import wps.player.elements.buttons.DefaultSkipRecapButton
import wps.player.elements.buttons.DefaultSoundButton
import wps.player.elements.buttons.DefaultSubtitleButton
import wps.player.elements.buttons.DefaultWatchCreditsButton
import wps.player.elements.buttons.cast.DefaultCastButton
import wps.player.elements.buttons.cast.DefaultCastForwardButton
import wps.player.elements.buttons.cast.DefaultCastPlayButton
import wps.player.elements.buttons.cast.DefaultCastRewindButton
import wps.player.elements.menus.DefaultAudioTrackMenu
import wps.player.elements.menus.DefaultChannelSelectionMenu
import wps.player.elements.menus.DefaultEpisodeSelectionMenu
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
import wps.player.elements.other.DefaultMiniPlayer
import wps.player.elements.other.DefaultNextEpisodeCard
import wps.player.elements.other.DefaultSoundBar
import wps.player.elements.other.DefaultTimeBar
import wps.player.elements.other.DefaultTypeSwitch
import wps.player.elements.texts.DefaultDurationText
import wps.player.elements.texts.DefaultEpisodeNumberText
import wps.player.elements.texts.DefaultEpisodeTitleText
import wps.player.elements.texts.DefaultLiveText
import wps.player.elements.texts.DefaultProgramTitleText
import wps.player.elements.texts.DefaultProgressText
import wps.player.elements.texts.DefaultSeasonNumberText
import wps.player.elements.texts.DefaultSeasonTitleText
import wps.player.managers.PlayerCastManager
import wps.player.managers.PlayerControlsManager
import wps.player.managers.PlayerLocalizationManager
import wps.player.managers.PlayerManager
import wps.player.managers.PlayerNotificationManager
import wps.player.managers.PlayerPIPManager
import wps.player.managers.PlayerTracksManager
import wps.player.models.LayerGroup
import wps.player.models.LayerModifier
import wps.player.models.PlayerElement
import wps.player.models.PlayerLayer
import wps.player.ui.PlayerRenderer
import wps.player.utils.PlayerCallbacks
import wps.player.utils.PlayerUtils
import wps.player.utils.findActivity

/**
 * Configures a player (its configurations, elements and extra layers) and builds it: the intent
 * that opens it full screen in PlayerActivity, the same through PlaybackService for audio, or the
 * mini player. The player and its managers are made on first use and live until close.
 */
class PlayerBuilder(
    val context: Context,
    val isLive: Boolean = false,
    isAudio: Boolean = false
) {
    /**
     * Read-only from outside; it changes only through setIsAudio, so the change can sit in a
     * setter chain.
     */
    var isAudio: Boolean = isAudio
        private set

    var playerConfiguration: PlayerConfiguration = PlayerConfiguration()
    /**
     * Chosen once from isLive at construction. setControlsConfiguration replaces it wholesale, so
     * a live builder given a plain ControlsConfiguration no longer uses LiveControlsConfiguration.
     */
    var controlsConfiguration: ControlsConfiguration = if (isLive) LiveControlsConfiguration() else ControlsConfiguration()
    /**
     * Also picked from isLive. There is no setter for it, so hosts assign the property directly.
     */
    var castControlsConfiguration: CastControlsConfiguration = if (isLive) LiveCastControlsConfiguration() else CastControlsConfiguration()
    var localizationConfiguration: LocalizationConfiguration = LocalizationConfiguration()
    var layerModifiers: MutableList<LayerModifier> = mutableListOf()
    var playerCallbacks: PlayerCallbacks? = null
    /**
     * Defaults to filling all the available space.
     */
    var modifier: Modifier = Modifier.fillMaxSize()
    var controlsModifier: Modifier = Modifier

    /**
     * Each element property can be replaced before building. elements() reads them at the moment a
     * session or renderer is made, so a swap after that is not seen by what was already built.
     */
    var backButton = DefaultBackButton()
    var shareButton = DefaultShareButton()
    var castButton = DefaultCastButton()
    var pipButton = DefaultPipButton()
    var ratingButton = DefaultRatingButton()
    var rewindButton = DefaultRewindButton()
    var playButton = DefaultPlayButton()
    var forwardButton = DefaultForwardButton()
    var castRewindButton = DefaultCastRewindButton()
    var castPlayButton = DefaultCastPlayButton()
    var castForwardButton = DefaultCastForwardButton()
    var castInfoView = DefaultCastInfoView()
    var previousButton = DefaultPreviousButton()
    var nextButton = DefaultNextButton()
    var soundButton = DefaultSoundButton()
    var soundBar = DefaultSoundBar()
    var qualityButton = DefaultQualityButton()
    var subtitleButton = DefaultSubtitleButton()
    var audioTrackButton = DefaultAudioTrackButton()
    var episodesButton = DefaultEpisodeButton()
    var gridButton = DefaultGridButton()
    var skipIntroButton = DefaultSkipIntroButton()
    var skipRecapButton = DefaultSkipRecapButton()
    var watchCreditsButton = DefaultWatchCreditsButton()
    var nextEpisodeButton = DefaultNextEpisodeButton()
    var nextEpisodeCard = DefaultNextEpisodeCard()
    var quizButton = DefaultQuizButton()
    var replayButton = DefaultReplayButton()
    var timeBar = DefaultTimeBar()
    var progressText = DefaultProgressText()
    var durationText = DefaultDurationText()
    var liveText = DefaultLiveText()
    var programTitleText = DefaultProgramTitleText()
    var seasonTitleText = DefaultSeasonTitleText()
    var seasonNumberText = DefaultSeasonNumberText()
    var episodeTitleText = DefaultEpisodeTitleText()
    var episodeNumberText = DefaultEpisodeNumberText()
    var typeSwitch = DefaultTypeSwitch()
    var ratingMenu = DefaultRatingMenu()
    var qualityMenu = DefaultQualityMenu()
    var subtitleMenu = DefaultSubtitleMenu()
    var audioTrackMenu = DefaultAudioTrackMenu()
    var episodeSelectionMenu = DefaultEpisodeSelectionMenu()
    var channelSelectionMenu = DefaultChannelSelectionMenu()
    var gridMenu = DefaultGridMenu()
    var intervalMenu = DefaultIntervalMenu()
    var quizMenu = DefaultQuizMenu()
    var geoBlockedMenu = DefaultGeoBlockedMenu()
    var requireAuthorizationMenu = DefaultRequireAuthorizationMenu()
    var requireSubscriptionMenu = DefaultRequireSubscriptionMenu()

    /**
     * One map exists per LayerGroup entry from the start, so getValue in addLayer never fails for
     * any group. Keys record the order layers were added in: 0, 1, 2 and so on.
     */
    private val layerGroups = LayerGroup.entries.associateWith { mutableMapOf<Int, PlayerLayer>() }
    /**
     * Same scheme for the layers shown while casting.
     */
    private val castLayerGroups = LayerGroup.entries.associateWith { mutableMapOf<Int, PlayerLayer>() }

    /**
     * Null until session() or buildIntentWithService makes one.
     */
    private var session: Session? = null
    /**
     * The last renderer from buildIntent, kept so that buildIntent(rebuildRenderer = false) and
     * buildMiniPlayer can reuse it.
     */
    private var renderer: PlayerRenderer? = null

    /**
     * One player and the managers that drive it.
     */
    private inner class Session(val player: Player) {
        /**
         * Property initializers run top to bottom, and each manager needs the ones above it. The
         * controls manager needs localization, the player manager needs controls, and cast and PIP
         * need the player manager, so reordering these lines would hand a manager a property that
         * is not set yet. The builder's fields are read once here, when the session is made.
         */
        val localizationManager = PlayerLocalizationManager(context, isLive, elements(), localizationConfiguration, playerCallbacks)
        val controlsManager = PlayerControlsManager(localizationManager, playerCallbacks).apply {
            // The tracks manager wraps the same player this session plays.
            setTracksManager(PlayerTracksManager(player))
        }
        val manager = PlayerManager(context, player, controlsManager, playerConfiguration, PlayerNotificationManager(context, playerConfiguration), playerCallbacks)
        val castManager = PlayerCastManager(isLive, manager, controlsManager)
        val pipManager = PlayerPIPManager(context, playerConfiguration, manager)
    }

    init {
        // The playback service resolves its notification from the library's own Koin instance.
        KoinContext.init(context)
    }

    /**
     * The first call builds an ExoPlayer from the playerConfiguration set at that time and keeps
     * it. Later calls return the same session until buildIntentWithService replaces it.
     */
    private fun session(): Session =
        session ?: Session(PlayerUtils.buildExoPlayer(context = context, playerConfiguration = playerConfiguration)).also { session = it }

    /**
     * Reading any of these four properties creates the session, and with it the ExoPlayer, if none
     * exists yet.
     */
    val player: Player
        get() = session().player

    val playerManager: PlayerManager
        get() = session().manager

    val playerControlsManager: PlayerControlsManager
        get() = session().controlsManager

    val playerCastManager: PlayerCastManager
        get() = session().castManager

    fun setIsAudio(isAudio: Boolean) = apply { this.isAudio = isAudio }

    fun setPlayerConfiguration(playerConfiguration: PlayerConfiguration) = apply { this.playerConfiguration = playerConfiguration }

    fun setControlsConfiguration(controlsConfiguration: ControlsConfiguration) = apply { this.controlsConfiguration = controlsConfiguration }

    fun setPlayerCallbacks(playerCallbacks: PlayerCallbacks) = apply { this.playerCallbacks = playerCallbacks }

    fun addLayer(layerGroup: LayerGroup, layer: PlayerLayer) = apply {
        // The new layer's key is the map's size before the insert. With two layers already in a
        // group, the third gets key 2; after clearLayers the count starts at 0 again.
        layerGroups.getValue(layerGroup).let { it[it.size] = layer }
    }

    fun addCastLayer(layerGroup: LayerGroup, castLayer: PlayerLayer) = apply {
        castLayerGroups.getValue(layerGroup).let { it[it.size] = castLayer }
    }

    /**
     * Empties every group in both sets but keeps the maps, so addLayer still finds each group
     * afterwards.
     */
    fun clearLayers() = apply {
        layerGroups.values.forEach { it.clear() }
        castLayerGroups.values.forEach { it.clear() }
    }

    /**
     * Builds a new list from the properties' current values on each call, so it reflects any
     * element swapped in before the call.
     */
    private fun elements(): List<PlayerElement> = listOf(
        backButton, shareButton, castButton, pipButton, ratingButton, rewindButton, playButton, forwardButton,
        castRewindButton, castPlayButton, castForwardButton, castInfoView, previousButton, nextButton, soundButton,
        soundBar, qualityButton, subtitleButton, audioTrackButton, episodesButton, gridButton, skipIntroButton,
        skipRecapButton, watchCreditsButton, nextEpisodeButton, nextEpisodeCard, quizButton, replayButton, timeBar,
        progressText, durationText, liveText, programTitleText, seasonTitleText, seasonNumberText, episodeTitleText,
        episodeNumberText, typeSwitch, ratingMenu, qualityMenu, subtitleMenu, audioTrackMenu, episodeSelectionMenu,
        channelSelectionMenu, gridMenu, intervalMenu, quizMenu, geoBlockedMenu, requireAuthorizationMenu,
        requireSubscriptionMenu
    )

    /**
     * Built against the current session, creating it if needed, with the builder's fields as they
     * stand now. playButton is the element given initial focus.
     */
    private fun buildRenderer(): PlayerRenderer {
        val current = session()
        // Read once, so the renderer's element list and its own localization manager see the same
        // instances.
        val elements = elements()
        return PlayerRenderer(
            modifier = modifier,
            controlsModifier = controlsModifier,
            layerGroups = layerGroups,
            layerModifiers = layerModifiers,
            castLayerGroups = castLayerGroups,
            elements = elements,
            autoFocusableElement = playButton,
            playerConfiguration = playerConfiguration,
            controlsConfiguration = controlsConfiguration,
            castControlsConfiguration = castControlsConfiguration,
            playerManager = current.manager,
            playerControlsManager = current.controlsManager,
            playerLocalizationManager = PlayerLocalizationManager(context, isLive, elements, localizationConfiguration, playerCallbacks),
            playerPIPManager = current.pipManager,
            playerCastManager = current.castManager,
            playerCallbacks = playerCallbacks
        )
    }

    /**
     * The intent that opens this player in PlayerActivity. closeCurrentPlayer closes the player
     * another builder has open; rebuildRenderer draws the player anew from the current
     * configuration, while false reopens it as it was (as the mini player does).
     */
    fun buildIntent(closeCurrentPlayer: Boolean = true, rebuildRenderer: Boolean = true): Intent {
        // Closes another builder's open player without finishing an activity (close(false)). This
        // is skipped when closeCurrentPlayer is false or the open builder is this one, so
        // reopening the same player does not release its own session.
        STATIC_BUILDER.value?.takeIf { closeCurrentPlayer && it !== this }?.close(false)
        // Reuses the cached renderer only when rebuildRenderer is false and one exists; otherwise
        // a new one is built and cached. Example: a first call with rebuildRenderer = false still
        // builds, since renderer is null.
        val current = renderer?.takeIf { !rebuildRenderer } ?: buildRenderer().also { renderer = it }
        // The activity reads the renderer from the store, so it must be set before the intent is
        // started.
        PlayerRendererStore.setRenderer(current)
        // Marks this builder as the open one, so the next buildIntent from another builder closes
        // this player.
        STATIC_BUILDER.value = this
        return Intent(context, PlayerActivity::class.java).apply {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context.findActivity() == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * Plays through PlaybackService, so playback goes on in the background with its media session
     * and notification: connects a controller to the service and then hands over the intent.
     */
    fun buildIntentWithService(onIntent: (Intent) -> Unit) {
        // A new Main-dispatcher scope is made per call. The controller connection runs in it, and
        // onIntent is called on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // If this throws, nothing below runs: the old session is kept and onIntent is not
                // called.
                val controller = PlayerUtils.buildMediaController(context, isLive)
                // The previous player, whether local or an earlier controller, is stopped and
                // released before it is replaced, so the two do not play side by side.
                session?.let { old -> old.manager.stop(); old.manager.release(); old.castManager.release() }
                // The controller becomes the session's Player, so every manager drives playback in
                // the service.
                session = Session(controller)
                // With the default arguments, any other open player is closed and the renderer is
                // rebuilt around the new session.
                onIntent(buildIntent())
            } catch (e: Exception) {
                // With no playerCallbacks set, the exception is not reported anywhere.
                playerCallbacks?.onError(e)
            }
        }
    }

    /**
     * Draws the mini player of the playback this builder has open, once its activity is left.
     */
    @Composable
    fun buildMiniPlayer(miniPlayer: DefaultMiniPlayer) {
        // Nothing is drawn until buildIntent has made a renderer.
        val current = renderer ?: return
        // The renderer sets up the mini player's behaviour before it renders.
        current.setupElementBehaviour(miniPlayer)
        miniPlayer.render()
    }

    /**
     * Closes the player: its activity when closeActivity and one is open, otherwise the player
     * itself is stopped and released.
     */
    fun close(closeActivity: Boolean = true) {
        val current = renderer
        // While the renderer is shown, closing is left to it. Otherwise the session is released
        // here and the close callback fires directly.
        if (current != null && current.isRendered) {
            current.close(closeActivity)
        } else {
            // With no session there is nothing to release; the callback and the STATIC_BUILDER
            // reset still run.
            session?.let {
                it.manager.stop()
                it.manager.release()
                it.castManager.release()
            }
            playerCallbacks?.onPlayerClosed()
            // Clears the slot only if it still points at this builder, so closing an older builder
            // leaves the newer open player registered.
            if (STATIC_BUILDER.value === this) STATIC_BUILDER.value = null
        }
    }

    /**
     * STATIC_BUILDER is Compose state, so composables that read it recompose when a player is
     * opened or closed.
     */
    companion object {
        /**
         * The builder of the player that is open, full screen or as the mini player.
         */
        val STATIC_BUILDER: MutableState<PlayerBuilder?> = mutableStateOf(null)
    }
}
