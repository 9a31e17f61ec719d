/*
 * Click handler for an asset item; invoking it ignores the item and does nothing.
 */
package com.norvavio.presentation.screen.home

import com.calleria.presentation.blocks_handler.model.AssetItem

private class AssetItemClick : (AssetItem) -> Unit {
    override fun invoke(asset: AssetItem) = Unit
}
