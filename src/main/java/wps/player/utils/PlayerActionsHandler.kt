package wps.player.utils

import wps.player.models.Channel
import wps.player.models.Interval
import wps.player.models.RatingType

/**
 * The choices the user makes in the player that need the content source: the player library
 * that fetches streams and details implements it.
 */
interface PlayerActionsHandler {
    fun onEpisodeSelected(id: String?, continueFrom: Int?)

    fun onSeasonSelected(id: String?)

    fun onChannelSelected(channel: Channel)

    fun onIntervalSelected(interval: Interval)

    fun onRatingSelected(id: String, ratingType: RatingType)

    fun onQuizAnswerSelected(quizId: String, email: String, answers: Map<String, String>)

    fun onTrailerSelected(id: String?)
}
