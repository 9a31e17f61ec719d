/*
 * Navigates to the program schedule route, passing the banner's first item title and channel id in
 * a ProgramScheduleNav bundle.
 */
package com.norvavio.presentation.screen.channel

import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.entity.navigation.ProgramScheduleNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

class ChannelProgramScheduleNavigation(
    private val onNavigate: (ViewEvents) -> Unit,
    private val block: BlockV2.ContentBanner
) : () -> Unit {
    override fun invoke() {
        // There is no empty check here, so with no items the event is still sent, with both values
        // null.
        onNavigate(
            ViewEvents.NavigateWithArgs(
                NavigationRoutes.Program_schedule.screenRout,
                bundleOf(
                    "ProgramScheduleNav" to ProgramScheduleNav(
                        block.items.firstOrNull()?.title,
                        block.items.firstOrNull()?.channelId
                    )
                )
            )
        )
    }
}
