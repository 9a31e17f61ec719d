/*
 * Holds the relative request paths the player's data layer uses. Each one is an immutable property
 * with a default. The class is open so that subclasses such as CalleriaEndpointConfiguration can
 * preset values. The version prefix (v1 or v1.1) differs from one endpoint to another, so it
 * belongs to each path.
 */
package prilevel.player.data.configuration

open class EndpointConfiguration(
    val videoPlayerPath: String = "v1/video/{id}/player",
    val channelPlayerPath: String = "v1.1/channels/{id}/player",
    val channelsPath: String = "v1/pageblocks/vod_channels",
    val channelPagePath: String = "v1/pageblocks/vod_live_channel/{id}",
    val programDetailsPath: String = "v1/pageblocks/vod_program_details/{id}",
    val videoDetailsPath: String = "v1/pageblocks/vod_media/{id}",
    val adjacentVideosPath: String = "v1/video/prevnext",
    val videoPath: String = "v1.1/video",
    val videoRelationsPath: String = "v1/video/relations",
    val settingsPath: String = "v1/vod/settings",
    val getUserRatingPath: String = "v1/rating/items/videos",
    val setUserRatingPath: String = "v1/rating/item/set",
    val unsetUserRatingPath: String = "v1/rating/item/unset",
    val watchVideoPath: String = "v1/video/watch",
    val quizPath: String = "v1/quiz/{id}",
    val answerQuizPath: String = "v1/quiz/{id}/answer",
    val countryPath: String = "v1/country"
)
