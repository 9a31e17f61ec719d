/*
 * Holds two helpers. One is a strict base-URL check that PlayerConfig.init uses; the other copies
 * content metadata from a Npaw stream entity onto analytics VideoOptions.
 */
package prilevel.player.utils

import android.util.Patterns
import com.npaw.analytics.video.VideoOptions
import prilevel.player.data.entity.stream.Npaw

internal fun String.isValidUrl(): Boolean {
  // All three conditions must hold: an http or https prefix, a full match of Android's web URL
  // pattern, and a trailing slash. A URL that passes the first two but lacks the final slash is
  // rejected.
  return (startsWith("http://") || startsWith("https://")) && Patterns.WEB_URL.matcher(this).matches() && endsWith("/")
}

/**
 * Copies exactly the twelve fields below and leaves every other VideoOptions field unchanged.
 */
internal fun VideoOptions.fromNpaw(data: Npaw) {
  contentTitle = data.contentTitle
  contentTvShow = data.contentTvShow
  contentEpisodeTitle = data.contentEpisodeTitle
  contentChannel = data.contentChannel
  contentType = data.contentType
  contentGenre = data.contentGenre
  contentContractedResolution = data.contentContractedResolution
  contentCost = data.contentCost
  contentPrice = data.contentPrice
  contentCustomDimension1 = data.contentCustomDimension1
  contentCustomDimension2 = data.contentCustomDimension2
  contentSeason = data.contentSeason
}
