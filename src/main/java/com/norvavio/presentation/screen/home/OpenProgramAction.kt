/*
 * Opens the program screen for a continue-watch item. It passes a ProgramNav, built from the
 * item's id and resolved type, in a bundle through onNavigate.
 */
package com.norvavio.presentation.screen.home

import androidx.core.os.bundleOf
import com.norvavio.domain.entity.block.getBlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.entity.navigation.ProgramNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.ViewEvents

internal class OpenProgramAction(
    private val item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceContinueWatch,
    private val onNavigate: (ViewEvents) -> Unit
) : () -> Unit {
    override fun invoke() {
        // If the id or the type is missing, the tap does nothing instead of navigating with
        // incomplete arguments.
        val programId = item.id?.toString() ?: return
        val programType = item.type ?: return
        onNavigate(
            ViewEvents.NavigateWithArgs(
                NavigationRoutes.ProgramView.screenRout,
                bundleOf(
                    "ProgramNav" to ProgramNav(
                        programId,
                        getBlockItemType(programType)
                    )
                )
            )
        )
    }
}
