/*
 * Draws one program card in a horizontal items slider. The item's aspect ratio picks the poster,
 * width and height, and a click handler is attached that opens the program. Each branch builds its
 * own handler class, but every one of them calls openProgram with the same id and type.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block.DisplayType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.HorizontalSliderItemSourceProgram
import com.norvavio.presentation.utils.sdp

class HorizontalItemsSliderProgramContent constructor(
    private val placeHolderResourceId: Int,
    private val openProgram: (String, BlockItemType?) -> Unit,
) {

    @Composable
    operator fun invoke(
        item: BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram,
    ) {
        // Compares the item's ratio with each DisplayType ratio in order, and the first equal one
        // wins. A null or unmatched ratio falls to the else branch.
        when (item.aspectRatio) {
            DisplayType.Square.aspectRatio -> {
                // In every branch a missing poster becomes an empty string, and the placeholder
                // resource id is passed along unchanged.
                HorizontalSliderItemSourceProgram(
                    image = item.squarePoster ?: "",
                    width = 110.sdp,
                    height = 110.sdp,
                    placeHolderResourceId = placeHolderResourceId,
                    onItemClicked = OpenProgramSquare(openProgram, item)
                )
            }

            DisplayType.Horizontal.aspectRatio -> {
                // The card is 110 wide by 61.88 tall because 110 × 9 / 16 = 61.875, which keeps
                // the sixteen-to-nine shape of this poster.
                HorizontalSliderItemSourceProgram(
                    image = item.sixteenToNinePoster ?: "",
                    width = 110.sdp,
                    height = 61.88.sdp,
                    placeHolderResourceId = placeHolderResourceId,
                    onItemClicked = OpenProgramHorizontal(openProgram, item)
                )
            }

            DisplayType.SemiVertical.aspectRatio -> {
                // The height comes from 80.5 × 4 / 3 ≈ 107.33, so the card keeps a three-to-four
                // shape.
                HorizontalSliderItemSourceProgram(
                    image = item.threeToFourPoster ?: "",
                    width = 80.5.sdp,
                    height = 107.33.sdp,
                    placeHolderResourceId = placeHolderResourceId,
                    onItemClicked = OpenProgramSemiVertical(openProgram, item)
                )
            }

            DisplayType.Vertical.aspectRatio -> {
                HorizontalSliderItemSourceProgram(
                    image = item.nineToSixteenPoster ?: "",
                    width = 100.sdp,
                    height = 177.61.sdp,
                    placeHolderResourceId = placeHolderResourceId,
                    onItemClicked = OpenProgramVertical(openProgram, item)
                )
            }

            else -> {
                // Unknown ratios reuse the semi-vertical choice: the three-to-four poster at 80.5
                // by 107.33.
                HorizontalSliderItemSourceProgram(
                    image = item.threeToFourPoster ?: "",
                    width = 80.5.sdp,
                    height = 107.33.sdp,
                    placeHolderResourceId = placeHolderResourceId,
                    onItemClicked = OpenProgramDefault(openProgram, item)
                )
            }
        }
    }
}
