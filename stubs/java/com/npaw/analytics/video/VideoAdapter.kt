// Stand-in for NPAW's video analytics (com.npaw, not served by any registry): the adapter keeps the
// options it is given and reports nothing.
package com.npaw.analytics.video

/**
 * Stand-in: what one video session reports.
 */
class VideoOptions {
    var contentTitle: String? = null
    var contentTvShow: String? = null
    var contentEpisodeTitle: String? = null
    var contentChannel: String? = null
    var contentType: String? = null
    var contentGenre: String? = null
    var contentContractedResolution: String? = null
    var contentCost: String? = null
    var contentPrice: String? = null
    var contentCustomDimension1: String? = null
    var contentCustomDimension2: String? = null
    var contentSeason: String? = null
    var contentEncodingVideoCodec: String? = null
    var contentEncodingAudioCodec: String? = null
    var contentLanguage: String? = null
    var contentSubtitles: String? = null
}

/**
 * Stand-in: the analytics session of one player.
 */
class VideoAdapter(val playerAdapter: Any?) {
    val options = VideoOptions()

    fun destroy() {}
}

/**
 * Stand-in: builds the analytics session for a player adapter.
 */
class VideoBuilder {
    private var playerAdapter: Any? = null

    fun setPlayerAdapter(playerAdapter: Any): VideoBuilder = apply { this.playerAdapter = playerAdapter }

    fun build(): VideoAdapter = VideoAdapter(playerAdapter)
}
