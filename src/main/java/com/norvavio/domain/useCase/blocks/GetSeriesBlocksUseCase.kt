/*
 * Builds the series page. It loads metadata, fetches the series page blocks and attaches labels,
 * and optionally genres, to items whose ids match. For logged-in users it then marks banner
 * favourites and video resume progress from program data. Each step is chained with flatMapConcat,
 * so the steps run in order and each one mutates the same block objects in place before they are
 * wrapped in a Response. Two helpers build comma-joined id strings for the label and program-data
 * requests, and an empty string skips that request. Failed requests are caught, and the blocks are
 * emitted as they stand.
 */
package com.norvavio.domain.useCase.blocks

import android.util.Log
import com.norvavio.data.data.mapper.block.GenresMapper
import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The repositories supply the page blocks and the enrichment data, the two mappers convert label
 * and genre responses, and configuration is handed to BaseUseCase.
 */
class GetSeriesBlocksUseCase (
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    private val genresMapper: GenresMapper,
    configuration: BaseUseCase.Configuration,
) : BaseUseCase<GetSeriesBlocksUseCase.Request, GetSeriesBlocksUseCase.Response>(configuration) {

    /**
     * retrieveGenres defaults to false, so the genre request only runs when the caller asks for
     * it.
     */
    data class Request(
        val retrieveGenres: Boolean = false,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(true),
    ) : BaseUseCase.Request()

    /**
     * Holds the same list that process mutated, not a copy.
     */
    data class Response(val data: List<BlockV2>) : BaseUseCase.Response

    /**
     * Each metadata emission restarts the whole chain. Later stages only run after the earlier
     * ones emit, because every join uses flatMapConcat.
     */
    override fun process(request: Request): Flow<Response> {
        return Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // Each emitted block list goes through labelling and then, for logged-in users,
            // program-data enrichment.
            val seriesPageBlockFlow = blocksRepository.getSeriesPageBlock()
            seriesPageBlockFlow.flatMapConcat { blocks ->
                val programIdsConcatenated = getProgramIdsConcatenated(blocks)
                // When no block has a usable id, the label request is skipped and the blocks pass
                // through untouched.
                if (programIdsConcatenated.isNotEmpty()) {
                    vodRepository.getProgramLabels(programIdsConcatenated).flatMapConcat {
                        // Every label is checked against every item of every block, so the cost
                        // grows with labels times items. An id that appears in several blocks gets
                        // the label in all of them.
                        val labels = labelsMapper.mapFromObject(it) // maps [programId, label]
                        labels.forEach { label ->
                            blocks.forEach { blockV2 ->
                                if (blockV2 is BlockV2.ContentBannerList) {
                                    blockV2.items?.forEach { item ->
                                        if (item.programId == label.key) {
                                            item.label = label.value
                                        }
                                    }
                                }
                                // Grid items match on id, while banner items match on programId.
                                if (blockV2 is BlockV2.GridItems) {
                                    blockV2.items.forEach { item ->
                                        if (item is BlockV2.GridItems.GridItemsBlockItem.ItemSourceProgram) {
                                            if (item.id == label.key) {
                                                item.label = label.value
                                            }
                                        }
                                    }
                                }
                                // Three kinds of slider item can take a label. ItemSourceProgram
                                // matches on programId, and the two top-watch kinds match on id.
                                if (blockV2 is BlockV2.HorizontalItemSlider) {
                                    blockV2.items.forEach { item ->
                                        if (item is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram) {
                                            if (item.programId == label.key) {
                                                item.label = label.value
                                            }
                                        }
                                        if (item is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram) {
                                            if (item.id == label.key) {
                                                item.label = label.value
                                            }
                                        }
                                        if (item is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo) {
                                            if (item.id == label.key) {
                                                item.label = label.value
                                            }
                                        }
                                    }
                                }
                                if (blockV2 is BlockV2.HorizontalItemsSlider) {
                                    blockV2.items.forEach { item ->
                                        if (item is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram) {
                                            if (item.id == label.key) {
                                                item.label = label.value
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The value returned by mapToBlocks is not used, and flowOf(blocks) emits
                        // the same list.
                        if (request.retrieveGenres) {
                            blocksRepository.getActorsAndGenre(programIdsConcatenated)
                                .flatMapConcat { genresList ->
                                    genresMapper.mapToBlocks(genresList, blocks)
                                    flowOf(blocks)
                                }
                        } else flowOf(blocks)

                    }
                        .catch {
                            // An error from the label or genre request still emits the blocks. Any
                            // labels already assigned stay, because the items were changed in
                            // place.
                            emit(blocks)
                        }
                } else flowOf(blocks)
            }.run {
                // The login check uses the metadata of this emission. Users who are not logged in
                // get the blocks wrapped directly, without favourite or progress data.
                if (metadata?.isUserLoggedIn == true) {
                    flatMapConcat { blocks ->
                        val homeBannerIdsConcatenated = getHomeBannerItemIdsConcatenated(blocks)
                        // With no banner or video ids, no program-data request is made.
                        if (homeBannerIdsConcatenated.isNotEmpty()) {
                            val programData = blocksRepository.getProgramData(homeBannerIdsConcatenated)
                            programData.map { programDataList ->
                                programDataList.forEach { programData ->
                                    blocks.forEach { block ->
                                        if (block is BlockV2.ContentBannerList) {
                                            // Banner items only take the favourite flag. A null
                                            // favorite leaves the existing isFavorite value
                                            // unchanged.
                                            block.items.forEach { item ->
                                                if (item.programId == programData.id) {
                                                    // Stops a null programId from matching a program
                                                    // whose id is also null.
                                                    if (item.programId != null) {
                                                        programData.favorite?.let { item.isFavorite = it }
                                                    }
                                                }
                                            }
                                        }
                                        if (block is BlockV2.HorizontalItemSlider) {
                                            block.items.forEach { item ->
                                                if (item is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo) {
                                                    if (item.programId == programData.id) {
                                                        if (item.programId != null) {
                                                            // With no continueProgram, fromSeconds becomes 0 and
                                                            // progress becomes null. A percent of 45, for
                                                            // example, becomes a progress of 0.45f.
                                                            item.fromSeconds = programData.continueProgram?.seconds ?: 0
                                                            item.progress = programData.continueProgram?.percent?.div(100f)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                Response(blocks)
                            }.catch {
                                // If program data fails, the blocks are still returned, carrying
                                // the labels from the earlier step but no favourite or progress
                                // changes.
                                emit(Response(blocks))
                            }
                        } else flowOf(Response(blocks))
                    }
                } else map { Response(it) }
            }
        }
    }

    /**
     * Collects ids for the program-data request. These are the programIds of ItemSourceVideo items
     * in HorizontalItemSlider blocks and of every ContentBannerList item, with nulls skipped.
     * Order follows the blocks and duplicates are kept. For example, a slider with videos p1 and
     * null followed by a banner with p2 gives "p1,p2".
     */
    private fun getHomeBannerItemIdsConcatenated(blocks: List<BlockV2>): String {
        val videoItems = arrayListOf<String>()
        blocks.forEach { blockV2 ->
            if (blockV2 is BlockV2.HorizontalItemSlider) {
                blockV2.items.forEach { item ->
                    if (item is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo) {
                        // Logs each video item at debug level under the tag HorizontalItemsSlider,
                        // even though it reads HorizontalItemSlider blocks.
                        Log.d("HorizontalItemsSlider", "getHomeBannerItemIdsConcatenated: $item")
                        if (item.programId != null) item.programId?.let { videoItems.add(it) }
                    }
                }
            }
            // A banner whose items list is null adds nothing.
            if (blockV2 is BlockV2.ContentBannerList) {
                blockV2.items?.map {
                    it.programId
                }?.let {
                    videoItems.addAll(it.mapNotNull { it })
                }
            }

        }
        // No ids gives an empty string, which process treats as "skip the request".
        return videoItems.joinToString(separator = ",")
    }

    /**
     * Collects ids for the label request from exactly the item kinds that the label loop can
     * update, so every returned label has an item it can match.
     */
    private fun getProgramIdsConcatenated(blocks: List<BlockV2>): String {
        val videoItems = arrayListOf<String>()
        blocks.forEach { blockV2 ->
            if (blockV2 is BlockV2.HorizontalItemSlider) {
                blockV2.items.forEach { item ->
                    if (item is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram) {
                        if (item.programId != null) item.programId?.let { videoItems.add(it) }
                    }
                    if (item is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram) {
                        // Top-watch items contribute their id rather than a programId.
                        if (item.id != null) item.id?.let { videoItems.add(it) }
                    }
                    if (item is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo) {
                        if (item.id != null) item.id?.let { videoItems.add(it) }
                    }
                }
            }
            if (blockV2 is BlockV2.ContentBannerList) {
                blockV2.items?.map {
                    it.programId
                }?.let {
                    videoItems.addAll(it.mapNotNull { it })
                }
            }
            // HorizontalItemsSlider, with plural Items, is a separate block type from
            // HorizontalItemSlider. Only its ItemSourceProgram items are read.
            if (blockV2 is BlockV2.HorizontalItemsSlider) {
                blockV2.items.forEach { item ->
                    if (item is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram) {
                        if (item.id != null) item.id?.let { videoItems.add(it) }
                    }
                }
            }
        }
        // Ids are joined with commas and no spaces. Duplicates across blocks are sent more than
        // once.
        return videoItems.joinToString(separator = ",")
    }
}
