/*
 * Produces the home screen blocks as a flow of responses. Metadata is built first and stored with
 * setMetadata. For a logged-in user, the home blocks are fetched, and the ids of their items are
 * joined into one comma-separated string. Program data for those ids is then fetched and merged
 * back into the same block objects before they are emitted. Otherwise the blocks are emitted
 * unchanged.
 */
package com.norvavio.domain.useCase.blocks

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.block.Block
import com.norvavio.domain.entity.block.LastVideoBlockItem
import com.norvavio.domain.entity.block.SliderBlockItem
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

class GetHomeBlocksUseCase(
    private val blocksRepository: BlocksRepository,
    configuration: BaseUseCase.Configuration
): BaseUseCase<GetHomeBlocksUseCase.Request, GetHomeBlocksUseCase.Response>(configuration) {

    /**
     * flatMapConcat handles each metadata emission in turn, collecting its inner flow fully before
     * the next one starts.
     */
    override fun process(request: Request): Flow<Response> = Metadata.build(request.metadataConfiguration)
        .flatMapConcat { metadata ->
            setMetadata(metadata)
            // Comparing with true treats both a null metadata and a null flag as logged out.
            if (metadata?.isUserLoggedIn == true) {
                blocksRepository.getHomeBlocks().flatMapConcat { homeBlocks ->
                    val ids = getHomeBannerItemIdsConcatenated(homeBlocks)

                    // The merge changes the items of homeBlocks in place, so the Response carries
                    // the same list that was fetched, now updated.
                    blocksRepository.getProgramData(ids).map {
                        // Merge favourite flags and watch progress from the program data into the home blocks
                        for (programData in it) {
                            // Each program data entry is checked against every block, and each
                            // flag check below is separate, so a block matching several flags gets
                            // several passes.
                            for (block in homeBlocks) {
                                if (block.isContentBannerList) {
                                    (block.items as ArrayList<SliderBlockItem>?)?.forEach { loop ->
                                        if (loop.id == programData.id && loop.id != null) {
                                            // A null favorite leaves the item's current flag as it
                                            // was.
                                            programData.favorite?.let { favorite -> loop.favourite = favorite }
                                        }
                                    }
                                }
                                if (block.isRecentlyAddedList) {
                                    (block.items as ArrayList<LastVideoBlockItem>).forEach { loop ->
                                        if (programData.id == loop.programId &&
                                            loop.programId != null && programData.continueProgram != null)
                                            // The percent is turned into a fraction, e.g. 40
                                            // becomes 0.4f, and a null percent sets progress to
                                            // null.
                                            loop.progress = programData.continueProgram?.percent?.let { per -> per.toFloat() / 100 }
                                    }
                                }
                                if (block.isVideo) {
                                    (block.items as ArrayList<LastVideoBlockItem>).forEach { loop ->
                                        if (programData.id == loop.programId &&
                                            loop.programId != null && programData.continueProgram != null)
                                            loop.progress = programData.continueProgram?.percent?.let { per -> per.toFloat() / 100 }
                                    }
                                }
                                if (block.isSelectedVideo) {
                                    (block.items as ArrayList<LastVideoBlockItem>).forEach { loop ->
                                        if (programData.id == loop.programId &&
                                            loop.programId != null && programData.continueProgram != null)
                                            loop.progress = programData.continueProgram?.percent?.let { per -> per.toFloat() / 100 }
                                    }
                                }
                            }
                        }
                        Response(homeBlocks)
                    }.catch {
                        // Any error from the program data request or from the merge above still
                        // emits the home blocks, with whatever merging happened before the error.
                        emit(Response(homeBlocks))
                    }
                }
            } else {
                // No program data is requested here, so favourite and progress values stay as the
                // repository returned them.
                blocksRepository.getHomeBlocks().map { Response(it) }
            }
        }

    /**
     * Joins item ids in block order, taking id from content banner items and programId from
     * recently added and video items, skipping nulls.
     */
    private fun getHomeBannerItemIdsConcatenated(blockList: List<Block>): String {
        var itemIdsConcatenated = ""
        val itemIds = arrayListOf<String>()
        blockList.forEach{
        // Lambda parameter it is shadowed here: the inner it is each item, not the block.
        if (it.isContentBannerList) {
            it.items?.forEach {
                it.id?.let { itemId ->
                    itemIds.add(itemId)
                    itemIdsConcatenated = "$itemIdsConcatenated$itemId,"
                }
            }
        }
        if (it.isRecentlyAddedList || it.isVideo) {
            (it.items as ArrayList<LastVideoBlockItem>?)?.forEach { item ->
                item.programId?.let { programId ->
                    itemIds.add(programId)
                    itemIdsConcatenated = "$itemIdsConcatenated$programId,"
                }
            }
        }
    }
        // Drops the trailing separator, e.g. ids a and b give "a,b". With no ids the
        // result is an empty string. Duplicate ids are kept.
        itemIdsConcatenated = if (itemIdsConcatenated.lastOrNull() == ',')
            itemIdsConcatenated.dropLast(1)
        else
            itemIdsConcatenated

        return itemIdsConcatenated
    }

    /**
     * By default custom query parameters are on, none are ignored, and the metadata configuration
     * updates the previous metadata.
     */
    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = listOf(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(
            updatePreviousMetadata = true
        )
    ) : BaseUseCase.Request()

    data class Response(
        val data: List<Block>
    ) : BaseUseCase.Response
}
