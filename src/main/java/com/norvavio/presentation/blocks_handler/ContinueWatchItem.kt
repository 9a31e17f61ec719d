/*
 * Turns a continue-watch slider item into a composable card drawn at a fixed width of 160.sdp. Its
 * three gestures go to callbacks supplied by the constructor: a tap on the card plays the video
 * from the item's fromSeconds, the info action opens the program, and the close action removes the
 * item. Null image and title are drawn as empty strings.
 */
package com.norvavio.presentation.blocks_handler

import androidx.compose.runtime.Composable
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block.getBlockItemType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.presentation.blocks_handler.block_items.HorizontalSliderItemSourceContinueWatch
import com.norvavio.presentation.utils.sdp

internal class ContinueWatchItem(
    private val placeHolderResourceId: Int,
    private val playVideo: (
        videoId: String,
        videoType: String,
        fromSeconds: Int
    ) -> Unit,
    private val openProgram: (
        id: String,
        programType: BlockItemType?,
    ) -> Unit,
    private val removeVideoItem: (
        videoId: String
    ) -> Unit
) :
    @Composable (BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceContinueWatch) -> Unit {
    @Composable
    override fun invoke(item: BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceContinueWatch) {
        // Playback always fires, passing empty strings for a null videoId or type. The info and
        // close actions do nothing when id is null, and the info action also needs a non-null
        // type. The id goes through toString before it reaches openProgram or removeVideoItem.
        HorizontalSliderItemSourceContinueWatch(
            image = item.image.orEmpty(),
            placeHolderResourceId = placeHolderResourceId,
            title = item.title.orEmpty(),
            progress = item.progress,
            width = 160.sdp,
            onItemClicked = {
                playVideo(
                    item.videoId.orEmpty(),
                    item.type.orEmpty(),
                    item.fromSeconds
                )
            },
            ontInfoClicked = {
                item.id?.let { videoId ->
                    item.type?.let { type ->
                        openProgram(
                            videoId.toString(),
                            type.getBlockItemType(),
                        )
                    }
                }
            },
            ontCloseClicked = {
                item.id?.let {
                    // removeVideoItem gets the item's id, not its videoId, so the two fields must
                    // match the key the removal callback expects.
                    removeVideoItem(it.toString())
                }
            }
        )
    }
}
