package wps.player.utils

import wps.player.models.Account
import wps.player.models.QuizExtraInfo

/**
 * What the player tells its host. Every member but onFillExtraInfoRequested does nothing by
 * default, so a host overrides only what it needs.
 */
interface PlayerCallbacks {
    fun onError(exception: Exception) {}

    fun onVideoBuffering() {}

    fun onVideoReady() {}

    fun onVideoEnded(playedNextEpisode: Boolean) {}

    fun onAudioFocusChanged(focusChange: Int) {}

    fun onPlayerClosed() {}

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {}

    fun onBackClicked() {}

    fun onReplayClicked() {}

    fun onSignInClicked() {}

    fun onSubscribeClicked() {}

    fun onSwitchToAudioPlayer() {}

    fun onSwitchToVideoPlayer() {}

    /**
     * The host saves the user's extra details and answers whether that worked. A host that keeps
     * none answers yes, so the quiz answers still go.
     */
    fun onFillExtraInfoRequested(extraInfo: QuizExtraInfo, result: (Boolean) -> Unit) = result(true)

    /**
     * The host registers the account and answers whether that worked.
     */
    fun onRegisterRequested(account: Account, result: (Boolean) -> Unit) {}
}
