package prilevel.player.data.configuration

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * This is a data class, so one option can be changed with copy() while the rest keep their
 * defaults. The 5-second logging default gives 12 progress log requests per minute of playback.
 */
data class PrilevelPlayerConfiguration(
    /**
     * The player needs to log back to the server that the video is running
     * in every period specified to make sure that it is still running and log the current time,
     * this process is done silently and won't interrupt the user,
     * use this option to set in which period to send the log request
     */
    val videoProgressLoggingDelay: Duration = 5.toDuration(DurationUnit.SECONDS),

    /**
     * Whether or not to get video details after the video is ready
     */
    val callGetVideoDetails: Boolean = true,

    /**
     * Whether or not to get program details after the video is ready
     */
    val callGetProgramDetails: Boolean = true,

    /**
     * Whether the player should give the backend a signal that the video is running
     */
    val callVideoProgressLogging: Boolean = true,

    /**
     * Whether to get genres on error
     */
    val callGetGenresOnError: Boolean = false,

    /**
     * Whether the player should retrieve the channel details after a successful load
     */
    val callGetChannelDetails: Boolean = true,

    /**
     * Whether the player should retrieve the quiz of the current video id
     */
    val callGetQuizIfFound: Boolean = true,

    /**
     * Whether the player should retrieve the country list when the video has a quiz
     */
    val callGetCountriesIfQuizIsFound: Boolean = true,
)
