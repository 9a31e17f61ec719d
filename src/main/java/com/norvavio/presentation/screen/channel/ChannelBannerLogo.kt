/*
 * Shows the logo of the banner's first item at full size, loading it with Glide. A bundled
 * placeholder drawable is shown while the image loads, and the result cross-fades in once it
 * arrives.
 */
package com.norvavio.presentation.screen.channel

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.R

class ChannelBannerLogo(private val block: BlockV2.ContentBanner) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke() {
        // If the banner has no items, or the first item's logo is null, the model is null and
        // Glide has nothing to load.
        GlideImage(
            model = block.items.firstOrNull()?.logo,
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            loading = placeholder(R.drawable.ic_saudiwave_logo_white),
            transition = CrossFade,
        )
    }
}
