/*
 * Renders genre tiles through the shared ItemSourceGenre composable for two item models, using one
 * openGenreDetails callback. Slider items always show the cover image at 169.sdp and click through
 * GenreItemClick. Items from the plural slider model instead choose a poster field and a width by
 * matching their aspect ratio against DisplayType constants. Their clicks go through inline
 * lambdas that pass the genre id, or an empty string when it is null.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block.DisplayType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem
import com.norvavio.presentation.blocks_handler.block_items.ItemSourceGenre
import com.norvavio.presentation.utils.sdp

@Suppress("UnnecessaryVariable")
class GenreItemContent(
    private val openGenreDetails: (String) -> Unit,
) : @Composable (HorizontalItemSliderBlockItem.ItemSourceGenre) -> Unit {
    @Composable
    override fun invoke(
        item: HorizontalItemSliderBlockItem.ItemSourceGenre
    ) {
        ItemSourceGenre(
            title = item.title ?: "",
            image = item.cover ?: "",
            width = 169.sdp,
            aspectRatio = item.aspectRatio ?: 0.0f,
            onItemClicked = GenreItemClick(
                openGenreDetails,
                item
            )
        )
    }

    // The HorizontalItemsSlider tile picks its poster and width from the display type.
    @Composable
    operator fun invoke(item: BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceGenre) {
        val aspectRatio = item.aspectRatio
        // Each branch tests the item's ratio for equality with one DisplayType constant, in the
        // order written; the first match wins, and a null or unmatched ratio goes to else.
        when (aspectRatio) {

            DisplayType.Square.aspectRatio -> {
                val squarePoster = item.squarePoster.orEmpty()
                // Square and Horizontal share the 110.sdp width and differ only in which poster
                // field they read.
                val squareWidth = 110.sdp
                val squareTitle = item.title.orEmpty()
                ItemSourceGenre(
                    title = squareTitle,
                    image = squarePoster,
                    width = squareWidth,
                    aspectRatio = aspectRatio ?: 0f,
                    onItemClicked = { openGenreDetails(item.genreId.orEmpty()) }
                )
            }

            DisplayType.Horizontal.aspectRatio -> {
                val horizontalPoster = item.sixteenToNinePoster.orEmpty()
                val horizontalWidth = 110.sdp
                val horizontalTitle = item.title.orEmpty()
                ItemSourceGenre(
                    title = horizontalTitle,
                    image = horizontalPoster,
                    width = horizontalWidth,
                    aspectRatio = aspectRatio ?: 0f,
                    onItemClicked = { openGenreDetails(item.genreId.orEmpty()) }
                )
            }

            DisplayType.SemiVertical.aspectRatio -> {
                val semiVerticalPoster = item.threeToFourPoster.orEmpty()
                // SemiVertical picks the three-to-four poster at 80.5.sdp, the same choice the
                // else branch makes.
                val semiVerticalWidth = 80.5.sdp
                val semiVerticalTitle = item.title.orEmpty()
                ItemSourceGenre(
                    title = semiVerticalTitle,
                    image = semiVerticalPoster,
                    width = semiVerticalWidth,
                    aspectRatio = aspectRatio ?: 0f,
                    onItemClicked = { openGenreDetails(item.genreId.orEmpty()) }
                )
            }

            DisplayType.Vertical.aspectRatio -> {
                val verticalPoster = item.nineToSixteenPoster.orEmpty()
                // Vertical is the only branch that uses a width of 100.sdp.
                val verticalWidth = 100.sdp
                val verticalTitle = item.title.orEmpty()
                ItemSourceGenre(
                    title = verticalTitle,
                    image = verticalPoster,
                    width = verticalWidth,
                    aspectRatio = aspectRatio ?: 0f,
                    onItemClicked = { openGenreDetails(item.genreId.orEmpty()) }
                )
            }

            else -> {
                // The fallback copies SemiVertical's poster and width but keeps the item's own
                // ratio, so a null ratio reaches the tile as 0f and an unmatched value is passed
                // on unchanged.
                val normalPoster = item.threeToFourPoster.orEmpty()
                val normalWidth = 80.5.sdp
                val normalTitle = item.title.orEmpty()
                ItemSourceGenre(
                    title = normalTitle,
                    image = normalPoster,
                    width = normalWidth,
                    aspectRatio = aspectRatio ?: 0f,
                    onItemClicked = { openGenreDetails(item.genreId.orEmpty()) }
                )
            }
        }
    }
}
