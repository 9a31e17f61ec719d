/*
 * Opens the phone dialer for the contact number of the banner's first item by starting an
 * ACTION_DIAL intent from the given context.
 */
package com.norvavio.presentation.screen.channel

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.norvavio.domain.entity.block_v2.BlockV2

class ChannelDialAction(
    private val block: BlockV2.ContentBanner,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val number = block.items.firstOrNull()?.contactNumber
        val intent = Intent(Intent.ACTION_DIAL).apply {
            // With no items or a null number, the intent is started with no data.
            if (number != null) data =
                Uri.parse("tel:$number")
        }
        context.startActivity(intent)
    }
}
