/*
 * Builds the playback objects: buildExoPlayer assembles an ExoPlayer from a PlayerConfiguration,
 * with text tracks off, a load control sized from the configuration and, when analytics is on, a
 * balancer-backed media source factory. buildMediaController suspends until a MediaController has
 * connected to PlaybackService's session. getLoadControl is used only while building the player.
 */
package wps.player.utils

import android.content.ComponentName
import android.content.Context
import androidx.core.os.bundleOf
import androidx.media3.common.C.TRACK_TYPE_TEXT
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.npaw.NpawPluginProvider
import com.npaw.balancer.NPAWBalancer
import com.npaw.media3.exoplayer.Media3ExoPlayerBalancer
import kotlinx.coroutines.guava.await
import wps.player.PlaybackService
import wps.player.configuration.PlayerConfiguration

object PlayerUtils {
    fun buildExoPlayer(context: Context, playerConfiguration: PlayerConfiguration): ExoPlayer {
        // Text renderers are disabled here, so no subtitle track is selected unless a caller
        // re-enables that track type.
        val trackSelector =
            DefaultTrackSelector(context, AdaptiveTrackSelection.Factory()).apply {
                setParameters(
                    buildUponParameters().setTrackTypeDisabled(TRACK_TYPE_TEXT, true)
                )
            }
        val exoPlayerBuilder = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setLoadControl(getLoadControl(playerConfiguration.bufferSize))
            .setSeekForwardIncrementMs(playerConfiguration.seekForwardIncrementMs)
            .setSeekBackIncrementMs(playerConfiguration.seekBackwardIncrementMs)
        if (playerConfiguration.useNpawAnalytics) {
            // If the provider instance is not an NPAWBalancer, this cast throws ClassCastException
            // and no player is built.
            val balancer =
                NpawPluginProvider.getInstance() as NPAWBalancer
            val balancerFactory = Media3ExoPlayerBalancer(balancer)
            exoPlayerBuilder.setMediaSourceFactory(balancerFactory.mediaSourceFactory)
        }
        return exoPlayerBuilder.build()
    }

    suspend fun buildMediaController(context: Context, isLive: Boolean): MediaController {
        val sessionToken = SessionToken(context, ComponentName(context, PlaybackService::class.java))
        val controllerFuture = MediaController.Builder(context, sessionToken)
            .setConnectionHints(bundleOf("isLive" to isLive))
            .buildAsync()
        // await suspends without blocking and rethrows the future's failure if the connection does
        // not succeed.
        return controllerFuture.await()
    }
    private fun getLoadControl(bufferSize:Int):DefaultLoadControl{
        // true trims the allocator on reset; bufferSize is the size of each single allocation in
        // bytes, not the total buffer size.
        val allocator= DefaultAllocator(true, bufferSize)
        return DefaultLoadControl.Builder().setAllocator(allocator).build()
    }

}
