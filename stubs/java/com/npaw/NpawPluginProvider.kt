// Stand-in for NPAW's analytics SDK (com.npaw, not served by any registry): only the members the
// player calls. It records the options it is given and sends nothing anywhere.
package com.npaw

import com.npaw.analytics.video.VideoBuilder
import com.npaw.balancer.NPAWBalancer

/**
 * Stand-in: the analytics plugin, which is also the CDN balancer.
 */
class NpawPlugin : NPAWBalancer() {
    fun videoBuilder(): VideoBuilder = VideoBuilder()
}

/**
 * Stand-in: hands out the one plugin.
 */
object NpawPluginProvider {
    private val plugin = NpawPlugin()

    fun getInstance(): NpawPlugin? = plugin
}
