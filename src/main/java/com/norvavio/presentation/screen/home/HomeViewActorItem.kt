/*
 * Renders an actor card inside a horizontal slider and turns a tap on it into a navigation event.
 * The class keeps the navigation callback. Calling the class as a composable maps the item's
 * nullable image and name to empty strings and passes a fixed square size of 103 scaled units.
 */
package com.norvavio.presentation.screen.home

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.R
import com.norvavio.presentation.blocks_handler.block_items.HorizontalItemSliderItemSourceActor
import com.norvavio.presentation.entity.navigation.BroadcasterNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents
import com.norvavio.presentation.utils.sdp

class HomeViewActorItem(private val onNavigate: (ViewEvents) -> Unit) {

    @Composable
    operator fun invoke(item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceActor) = HorizontalItemSliderItemSourceActor(
        width = 103.sdp,
        height = 103.sdp,
        placeHolderResourceId = R.drawable.ic_saudiwave_logo_white,
        image = item.image.orEmpty(),
        fullName = item.fullName.orEmpty(),
        onItemClicked = {
            val actorId = item.actorId
            if (actorId != null) {
                // A null actorId makes the tap do nothing. Otherwise the id is wrapped in
                // BroadcasterNav and bundled under the "BroadcasterNav" key, so the broadcaster
                // screen has to read it back with that same key.
                onNavigate(
                    ViewEvents.NavigateWithArgs(
                        route = NavigationRoutes.Broadcaster.screenRout,
                        args = bundleOf("BroadcasterNav" to BroadcasterNav(actorId)),
                    )
                )
            }
        },
    )

}
