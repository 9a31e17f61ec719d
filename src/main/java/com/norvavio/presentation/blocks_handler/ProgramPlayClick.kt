package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.BlockV2

/**
 * Play handler for a program card. It plays the program's last video, not the program itself.
 */
internal class ProgramPlayClick(
    private val playVideo: (videoId: String, type: String?, fromSeconds: Int) -> Unit,
    private val program: BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceProgram
) : () -> Unit {

    override fun invoke() {
        // Plays the program's last video from the start, without a type
        program.lastVideo?.playableId?.let { playVideo(it, null, 0) }
    }
}
