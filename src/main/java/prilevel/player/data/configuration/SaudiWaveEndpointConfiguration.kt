/*
 * Supplies one set of default relative API paths to EndpointConfiguration by forwarding each
 * constructor parameter by name to the matching superclass parameter. Any single path can be
 * overridden at construction while the others keep these defaults.
 */
package prilevel.player.data.configuration

/**
 * This class shares channelPagePath (vod_live_channel/{id}) with the Videohat configuration but
 * uses vod_media/{id} for videoDetailsPath. Every other default matches the Maraya one, and the
 * {id} segments stay literal here.
 */
class SaudiWaveEndpointConfiguration(
    videoPlayerPath: String = "v1/video/{id}/player",
    channelPlayerPath: String = "v1.1/channels/{id}/player",
    channelsPath: String = "v1/pageblocks/vod_channels",
    channelPagePath: String = "v1/pageblocks/vod_live_channel/{id}",
    programDetailsPath: String = "v1/pageblocks/vod_program_details/{id}",
    videoDetailsPath: String = "v1/pageblocks/vod_media/{id}",
    adjacentVideosPath: String = "v1/video/prevnext",
    videoPath: String = "v1.1/video",
    videoRelationsPath: String = "v1/video/relations",
    settingsPath: String = "v1/vod/settings",
    getUserRatingPath: String = "v1/rating/items/videos",
    setUserRatingPath: String = "v1/rating/item/set",
    unsetUserRatingPath: String = "v1/rating/item/unset",
    watchVideoPath: String = "v1/video/watch",
) : EndpointConfiguration(
    videoPlayerPath = videoPlayerPath,
    channelPlayerPath = channelPlayerPath,
    channelsPath = channelsPath,
    channelPagePath = channelPagePath,
    programDetailsPath = programDetailsPath,
    videoDetailsPath = videoDetailsPath,
    adjacentVideosPath = adjacentVideosPath,
    videoPath = videoPath,
    videoRelationsPath = videoRelationsPath,
    settingsPath = settingsPath,
    getUserRatingPath = getUserRatingPath,
    setUserRatingPath = setUserRatingPath,
    unsetUserRatingPath = unsetUserRatingPath,
    watchVideoPath = watchVideoPath,
)
