/*
 * Loads the content blocks for one endpoint and fills in per-item details before handing them on.
 * The block list from the repository is collected for program IDs, which are sent as one
 * comma-joined string to fetch labels and, on request, actors and genres. For a logged-in user, a
 * second ID string drives a program-data fetch that sets favorites and watch progress. Each stage
 * changes the same block and item objects in place, and the flows are chained with flatMapConcat
 * so every stage sees the earlier stages' changes. When a label or program-data fetch fails, the
 * blocks are emitted as they stand.
 */
package com.norvavio.domain.useCase.blocks

import android.util.Log
import com.norvavio.data.data.mapper.block.GenresMapper
import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Use case that turns a request into a flow of enriched block lists, using the blocks and VOD
 * repositories plus the labels and genres mappers.
 */
class GetBlocksByEndpointUseCase(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    private val genresMapper: GenresMapper,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetBlocksByEndpointUseCase.Request, GetBlocksByEndpointUseCase.Response>(configuration) {

    /**
     * Each metadata value from Metadata.build starts its own run of the block chain, and
     * flatMapConcat finishes one run before the next begins.
     */
    override fun process(request: Request): Flow<Response> {
        // setMetadata is called with each metadata value before that value's block chain starts.
        return Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)

            // Chain the flows to process blocks and fetch labels
            val processedBlocksFlow = blocksRepository.getBlocksByEndpoint(request.endpoint)
                .flatMapConcat { blocks ->
                    // Extract program IDs and concatenate them to get labels
                    val programIdsConcatenated = getProgramIdsConcatenated(blocks)
                    // An empty ID string means no block held a collectable program ID, so the
                    // label request is skipped and the blocks go on unchanged.
                    if (programIdsConcatenated.isNotEmpty()) {
                        // Fetch labels using the VODRepository
                        vodRepository.getProgramLabels(programIdsConcatenated)
                            .flatMapConcat { labelsObject ->
                                // Map the labels and update the blocks
                                val labels = labelsMapper.mapFromObject(labelsObject)
                                // Each label pair is checked against every item of every matching
                                // block, so the work grows with labels times items, and one
                                // program ID can label several items in different blocks.
                                labels.forEach { (programId, label) ->
                                    blocks.forEach { block ->
                                        when (block) {
                                            is BlockV2.ContentBannerList -> {
                                                block.items.forEach { item ->
                                                    if (item.programId == programId) {
                                                        // Items are updated in place, so the label stays
                                                        // visible in the same list objects that later stages
                                                        // and the final Response receive.
                                                        item.label = label
                                                    }
                                                }
                                            }
                                            is BlockV2.GridItems -> {
                                                // Only ItemSourceProgram grid items can take a
                                                // label, matched by their id field.
                                                block.items.forEach { item ->
                                                    if (item is BlockV2.GridItems.GridItemsBlockItem.ItemSourceProgram) {
                                                        if (item.id == programId) {
                                                            item.label = label
                                                        }
                                                    }
                                                }
                                            }
                                            is BlockV2.HorizontalItemSlider -> {
                                                // In this slider, ItemSourceProgram items are
                                                // matched by programId, while the two
                                                // selected-top-watch kinds are matched by id.
                                                block.items.forEach { item ->
                                                    if (item is HorizontalItemSliderBlockItem.ItemSourceProgram) {
                                                        if (item.programId == programId) {
                                                            item.label = label
                                                        }
                                                    }
                                                    if (item is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram) {
                                                        if (item.id == programId) {
                                                            item.label = label
                                                        }
                                                    }
                                                    if (item is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo) {
                                                        if (item.id == programId) {
                                                            item.label = label
                                                        }
                                                    }

                                                }
                                            }
                                            is BlockV2.HorizontalItemsSlider -> {
                                                // Only ItemSourceProgram items of this block type
                                                // take a label, matched by their id.
                                                block.items.forEach { item ->
                                                    if (item is HorizontalItemsSliderBlockItem.ItemSourceProgram) {
                                                        if (item.id == programId) {
                                                            item.label = label
                                                        }
                                                    }
                                                }
                                            }
                                            else -> {
                                                // Do nothing for other block types
                                            }
                                        }
                                    }
                                }

                                // When genres are requested, actors and genres are fetched with
                                // the same ID string that was used for labels.
                                if (request.retrieveGenres) {
                                    // Retrieve actors and genres if needed
                                    blocksRepository.getActorsAndGenre(programIdsConcatenated)
                                        .flatMapConcat { actorsAndGenres ->
                                            // Map actors and genres onto the blocks
                                            genresMapper.mapToBlocks(actorsAndGenres, blocks)
                                            // Whatever mapToBlocks returns is not used; the
                                            // emitted value is the same blocks list.
                                            flowOf(blocks)
                                        }
                                } else {
                                    // Without a genre request, the labelled blocks are emitted
                                    // straight away.
                                    flowOf(blocks)
                                }
                            }
                            .catch {
                                // If fetching labels fails, emit the original blocks
                                emit(blocks)
                            }
                    } else {
                        // If no program IDs, emit the original blocks
                        flowOf(blocks)
                    }
                }

            // Process favorites and watch progress if user is logged in
            if (metadata?.isUserLoggedIn == true) {
                // Only runs when metadata is present and reports a logged-in user; a null metadata
                // takes the else branch.
                processedBlocksFlow.flatMapConcat { blocks ->
                    val programIdsConcatenated = getHomeBannerItemIdsConcatenated(blocks)
                    // This ID string is built from fewer item kinds than the label string, so it
                    // can be empty even when labels were fetched.
                    if (programIdsConcatenated.isNotEmpty()) {
                        // Each data record is matched against every banner item and every video
                        // slider item by program ID.
                        blocksRepository.getProgramData(programIdsConcatenated)
                            .map { programData ->
                                programData.forEach { data ->
                                    blocks.forEach { block ->
                                        if (block is BlockV2.ContentBannerList) {
                                            block.items.forEach { item ->
                                                if ((item.programId == data.id) && (item.programId != null)) {
                                                    // A null favorite leaves the item's current
                                                    // isFavorite value as it is.
                                                    data.favorite?.let {
                                                        item.isFavorite = it
                                                    }
                                                }
                                            }
                                        }
                                        if (block is BlockV2.HorizontalItemSlider) {
                                            block.items.forEach { item ->
                                                if (item is ItemSourceVideo) {
                                                    if ((item.programId == data.id) && (item.programId != null)) {
                                                        // With no continueProgram data, the start position
                                                        // resets to 0 seconds.
                                                        item.fromSeconds = data.continueProgram?.seconds ?: 0
                                                        // Percent is turned into a fraction, so a percent of
                                                        // 45 gives 0.45; with no continueProgram or percent,
                                                        // progress becomes null.
                                                        item.progress =
                                                            (data.continueProgram?.percent?.toFloat()?.div(100))
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                                // Each program-data emission is wrapped as a Response holding the
                                // same blocks list after these in-place changes.
                                Response(data = blocks)
                            }
                            .catch {
                                // On failure, the blocks are emitted with whatever label, genre or
                                // favorite changes were already made.
                                emit(Response(data = blocks))
                            }
                    } else {
                        // No banner or video IDs means no program-data request, so the blocks are
                        // wrapped without further changes.
                        flowOf(Response(data = blocks))
                    }
                }
            } else {
                // Blocks for users who are not logged in skip the favorite and progress stage and
                // are only wrapped.
                processedBlocksFlow.map { blocks -> Response(data = blocks) }
            }
        }
    }

    /**
     * Collects the program IDs used for favorites and progress, taken from ItemSourceVideo slider
     * items and from banner list items. IDs keep block order and duplicates are not removed.
     */
    private fun getHomeBannerItemIdsConcatenated(blocks: List<BlockV2>): String {
        // Null program IDs are skipped, so the list holds only real IDs.
        val programIds = mutableListOf<String>()
        blocks.forEach { block ->
            if (block is BlockV2.HorizontalItemSlider) {
                block.items.forEach { item ->
                    when (item) {
                        is HorizontalItemSliderBlockItem.ItemSourceVideo -> {
                            // Logs each video item at debug level while its ID is being collected.
                            Log.d("HorizontalItemsSlider", "getHomeBannerItemIdsConcatenated: $item")
                            item.programId?.let { programIds.add(it) }
                        }
                        else -> {}
                    }
                }
            }

            if (block is BlockV2.ContentBannerList) {
                // Null banner program IDs are dropped by mapNotNull.
                programIds.addAll(
                    block.items.mapNotNull { it.programId }
                )
            }

        }
        // IDs are joined with commas and no spaces, so ["a", "b"] gives "a,b" and an empty list
        // gives an empty string.
        return programIds.joinToString(",")
    }

    /**
     * Collects the program IDs used for the label and genre requests from four block types. IDs
     * are added in block and item order, and duplicates are kept.
     */
    private fun getProgramIdsConcatenated(blocks: List<BlockV2>): String {
        val programIds = mutableListOf<String>()
        blocks.forEach { block ->
            if (block is BlockV2.HorizontalItemSlider) {
                block.items.forEach { item ->
                    when (item) {
                        is HorizontalItemSliderBlockItem.ItemSourceVideo -> {
                            // Video and program slider items hold their ID in programId.
                            item.programId?.let { programIds.add(it) }
                        }
                        is HorizontalItemSliderBlockItem.ItemSourceProgram -> {
                            item.programId?.let { programIds.add(it) }
                        }
                        is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram -> {
                            // The selected-top-watch kinds hold their ID in id.
                            item.id?.let { programIds.add(it) }
                        }
                        is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo -> {
                            item.id?.let { programIds.add(it) }
                        }
                        else -> {}
                    }
                }
            }
            if (block is BlockV2.ContentBannerList) {
                programIds.addAll(
                    block.items.mapNotNull { it.programId }
                )
            }
            // Only ItemSourceProgram grid items add an ID; other grid item kinds add nothing.
            if (block is BlockV2.GridItems) {
                block.items.forEach { item ->
                    if (item is BlockV2.GridItems.GridItemsBlockItem.ItemSourceProgram) {
                        item.id?.let { programIds.add(it) }
                    }
                }
            }
            // Only ItemSourceProgram items of this block type add an ID.
            if (block is BlockV2.HorizontalItemsSlider) {
                block.items.forEach { item ->
                    when (item) {
                        is HorizontalItemsSliderBlockItem.ItemSourceProgram -> {
                            item.id?.let { programIds.add(it) }
                        }
                        else -> {}
                    }
                }
            }

        }
        // Joined the same way as the banner IDs, so with no IDs the caller gets an empty string
        // and skips the label request.
        return programIds.joinToString(",")
    }

    /**
     * Input for the use case; retrieveGenres defaults to false, so actors and genres are fetched
     * only when a caller asks for them.
     */
    data class Request(
        val endpoint: String,
        val retrieveGenres: Boolean = false,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(true)
    ) : BaseUseCase.Request()

    /**
     * Holds the block list after the enrichment stages that ran, in the same order the repository
     * returned it.
     */
    data class Response(val data: List<BlockV2>) : BaseUseCase.Response
}
