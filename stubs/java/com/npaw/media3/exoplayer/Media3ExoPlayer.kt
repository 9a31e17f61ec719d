// Stand-in for NPAW's media3 bindings (com.npaw, not served by any registry): the adapter watches
// nothing and the balancer's factory loads streams straight over HTTP.
package com.npaw.media3.exoplayer

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.datasource.DefaultHttpDataSource
import com.npaw.balancer.NPAWBalancer

/**
 * Stand-in: ties an analytics session to an ExoPlayer.
 */
class Media3ExoPlayerAdapter(val context: Context, val player: ExoPlayer)

/**
 * Stand-in: the media source factory that would ask the balancer for a CDN.
 */
class Media3ExoPlayerBalancer(val balancer: NPAWBalancer) {
    val mediaSourceFactory: MediaSource.Factory = DefaultMediaSourceFactory(DefaultHttpDataSource.Factory())
}
