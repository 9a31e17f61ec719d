/*
 * Builds the home screen's V2 block list as a flow and fills its items with data from further
 * requests. Once metadata is built, the blocks are loaded and, if any program items have ids,
 * their labels are requested and written into the matching items. Genres can be requested in the
 * same step. For a logged-in user, a second request adds favourite flags and continue-watching
 * progress. Every stage is chained with flatMapConcat, so each waits for the one before. Items are
 * changed in place, so the same block list moves through every stage and ends up in the Response.
 */
package com.norvavio.domain.useCase.blocks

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
 * Ties block loading to program data requests; the labels and genres mappers turn the raw
 * responses into values that are then written onto block items.
 */
class GetHomeBlocksUseCaseV2(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    private val genresMapper: GenresMapper,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetHomeBlocksUseCaseV2.Request, GetHomeBlocksUseCaseV2.Response>(configuration) {

    /**
     * retrieveGenres only decides whether the actors-and-genre request runs after labels. The
     * other three fields override members of the base request.
     */
    data class Request(
        val retrieveGenres: Boolean = false,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = listOf(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(true)
    ) : BaseUseCase.Request()

    /**
     * Holds the same block list that the stages changed in place, not a copy.
     */
    data class Response(val data: List<BlockV2>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> {
        // For each metadata emission the whole pipeline runs once, and the next emission waits
        // until it finishes. The metadata may be null, and a null value is treated as logged out
        // further down.
        return Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)

            // getting the blocks
            val blocksFlow = blocksRepository.getHomeBlocksV2()
                .flatMapConcat { blocks ->
                    // getting the programs ids concatenated in a string and launching the request
                    val programIds = getProgramIdsConcatenated(blocks)
                    // An empty id string means no block holds a program item with an id, so the
                    // blocks are emitted unchanged and the label request is skipped.
                    if (programIds.isNotEmpty()) {
                        // The ids go out as one comma-joined string, for example "p1,p2". The
                        // catch at the end of this chain emits the blocks as they stand if the
                        // label or genre request fails. Labels set before the failure stay on the
                        // items.
                        vodRepository.getProgramLabels(programIds)
                            .flatMapConcat { programsWithLabels ->
                                // feeding the blocks with the retrieved content
                                val labels = labelsMapper.mapFromObject(programsWithLabels)
                                // Labels form the outer loop and blocks the inner one, so each
                                // label is compared with every item of every supported block.
                                // Items that share an id across blocks all get the same label.
                                for (label in labels) {
                                    for (block in blocks) {
                                        // Which field holds the id depends on the item type.
                                        // ContentBannerList items and HorizontalItemSlider program
                                        // items use programId, and the rest use id. This matches
                                        // the fields read in getProgramIdsConcatenated. Block
                                        // types that are not listed keep their items unchanged.
                                        when (block) {
                                            is BlockV2.ContentBannerList -> {
                                                for (item in block.items) {
                                                    if (item.programId == label.key) {
                                                        item.label = label.value
                                                    }
                                                }
                                            }
                                            is BlockV2.GridItems -> {
                                                for (item in block.items) {
                                                    if (item is BlockV2.GridItems.GridItemsBlockItem.ItemSourceProgram) {
                                                        if (item.id == label.key) {
                                                            item.label = label.value
                                                        }
                                                    }
                                                }
                                            }
                                            is BlockV2.HorizontalItemSlider -> {
                                                for (item in block.items) {
                                                    if (item is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram) {
                                                        if (item.programId == label.key) {
                                                            item.label = label.value
                                                        }
                                                    }
                                                    // Top-watch program and video items match on id, not
                                                    // on programId.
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
                                            is BlockV2.HorizontalItemsSlider -> {
                                                for (item in block.items) {
                                                    if (item is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram) {
                                                        if (item.id == label.key) {
                                                            item.label = label.value
                                                        }
                                                    }
                                                }
                                            }
                                            is BlockV2.ItemsImageRight -> {
                                                for (item in block.items) {
                                                    if (item is BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceProgram) {
                                                        if (item.id == label.key) {
                                                            item.label = label.value
                                                        }
                                                    }
                                                }
                                            }
                                            else -> {}
                                        }
                                    }
                                }

                                // The genre request reuses the ids sent for labels. The value
                                // returned by mapToBlocks is ignored, and the same blocks list is
                                // emitted afterwards.
                                if (request.retrieveGenres) {
                                    blocksRepository.getActorsAndGenre(programIds)
                                        .flatMapConcat { programsWithActorsAndGenre ->
                                            genresMapper.mapToBlocks(programsWithActorsAndGenre, blocks)
                                            flowOf(blocks)
                                        }
                                } else {
                                    flowOf(blocks)
                                }
                            }.catch { emit (blocks) }
                    } else {
                        flowOf(blocks)
                    }
                }

            // The enrichment for favourites and progress runs only when isUserLoggedIn is exactly
            // true. A null metadata, or a null flag, takes the logged-out branch.
            return@flatMapConcat if (metadata?.isUserLoggedIn == true) {
                // getting the continue program content and map it to the different blocks
                blocksFlow.flatMapConcat { blocks ->
                    val homeBannerItemsIds = getHomeBannerItemIdsConcatenated(blocks)
                    if (homeBannerItemsIds.isNotEmpty()) {
                        // If this request fails, the catch below still emits a Response with the
                        // blocks, which keep the labels set earlier.
                        blocksRepository.getProgramData(homeBannerItemsIds).map { programData ->
                            for (programs in programData) {
                                for (block in blocks) {
                                    when (block) {
                                        is BlockV2.ContentBannerList -> {
                                            for (item in block.items) {
                                                if (item.programId == programs.id) {
                                                    // Without this check, an item with a null programId
                                                    // would match a program whose id is also null.
                                                    if (item.programId != null) {
                                                        // isFavorite changes only when the program reports a
                                                        // non-null favourite value; otherwise the item keeps
                                                        // its current value.
                                                        programs.favorite?.let { item.isFavorite = it }
                                                    }
                                                }
                                            }
                                        }
                                        is BlockV2.HorizontalItemSlider -> {
                                            for (item in block.items) {
                                                if (item is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo) {
                                                    if (item.programId == programs.id) {
                                                        if (item.programId != null) {
                                                            // With no continue data, fromSeconds falls back to
                                                            // 0. The percent is scaled to a fraction, so 45
                                                            // becomes 0.45f. progress becomes null when the
                                                            // percent is missing.
                                                            item.fromSeconds = programs.continueProgram?.seconds ?: 0
                                                            item.progress = programs.continueProgram?.percent?.div(100f)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        is BlockV2.ItemsImageRight -> {
                                            for (item in block.items) {
                                                if (item is BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceProgram) {
                                                    if (item.id == programs.id) {
                                                        if (item.id != null) {
                                                            // Unlike the ContentBannerList case, this assigns
                                                            // favorite directly, so a null value from the
                                                            // program replaces the item's current flag.
                                                            item.isFavorite = programs.favorite
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            // Blocks that had no matching program come through with their fields
                            // unchanged.
                            Response(blocks)
                        }.catch { emit (Response(blocks)) }
                    } else {
                        // No ids to request, so the labelled blocks are wrapped and emitted at
                        // once.
                        flowOf(Response(blocks))
                    }
                }
            } else {
                // Logged-out users get each labelled block list wrapped without any further
                // request.
                blocksFlow.map {
                    Response(it)
                }
            }
        }
    }

    /**
     *  Retrieves the program ids from the following blocks and concatenate them in a path variable:
     *      BlockV2.HorizontalItemsSlider
     *      BlockV2.HorizontalItemSlider
     *      BlockV2.ContentBannerList
     *      BlockV2.ItemsImageRight
     */
    private fun getProgramIdsConcatenated(blocksV2: List<BlockV2>): String {
        // Ids are collected in block order and then item order. Null ids are skipped and
        // duplicates are kept, so blocks holding "p1","p2" and "p2" give "p1,p2,p2".
        val programIds = mutableListOf<String>()

        for (item in blocksV2) {
            when (item) {
                is BlockV2.HorizontalItemsSlider -> {
                    for (horizontalBlockItem in item.items) {
                        if (horizontalBlockItem is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram) {
                            horizontalBlockItem.id?.let {
                                programIds.add(it)
                            }
                        }
                    }
                }
                is BlockV2.HorizontalItemSlider -> {
                    // Each item can pass only one of the three type checks below, so it adds at
                    // most one id.
                    for (horizontalBlockItemV2 in item.items) {
                        // For ItemSourceProgram the id comes from programId. The other item types
                        // use id.
                        if (horizontalBlockItemV2 is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram) {
                            horizontalBlockItemV2.programId?.let {
                                programIds.add(it)
                            }
                        }
                        if (horizontalBlockItemV2 is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram) {
                            horizontalBlockItemV2.id?.let {
                                programIds.add(it)
                            }
                        }
                        if (horizontalBlockItemV2 is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo) {
                            horizontalBlockItemV2.id?.let {
                                programIds.add(it)
                            }
                        }
                    }
                }
                is BlockV2.ContentBannerList -> {
                    // Every ContentBannerList item counts, whatever its kind, as long as its
                    // programId is not null.
                    programIds.addAll(item.items.mapNotNull { it.programId })
                }
                is BlockV2.ItemsImageRight  -> {
                    for (itemImageRightBlockItems in item.items) {
                        if (itemImageRightBlockItems is BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceProgram) {
                            itemImageRightBlockItems.id?.let {
                                programIds.add(it)
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        // An empty list joins to an empty string, which process checks to skip the label request.
        return programIds.joinToString(",")
    }

    /**
     *  Retrieves the program ids from the following blocks and concatenate them in a path variable:
     *      BlockV2.HorizontalItemSlider
     *      BlockV2.ContentBannerList
     *      BlockV2.ItemsImageRight
     *      BlockV2.GridItems
     */
    private fun getHomeBannerItemIdsConcatenated(blocksV2: List<BlockV2>): String {
        // Same approach as getProgramIdsConcatenated: block order is kept, null ids are dropped
        // and duplicates stay. It serves the program-data request for logged-in users.
        val programIds = mutableListOf<String>()

        for (item in blocksV2) {
            when (item) {
                is BlockV2.HorizontalItemSlider -> {
                    for (horizontalBlockItemV2 in item.items) {
                        // Only video items count here. Program and top-watch items in this block
                        // type are left out of this request.
                        if (horizontalBlockItemV2 is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo) {
                            horizontalBlockItemV2.programId?.let {
                                programIds.add(it)
                            }
                        }
                    }
                }
                is BlockV2.ContentBannerList -> {
                    programIds.addAll(item.items.mapNotNull { it.programId })
                }
                is BlockV2.ItemsImageRight  -> {
                    for (itemImageRightBlockItems in item.items) {
                        if (itemImageRightBlockItems is BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceProgram) {
                            itemImageRightBlockItems.id?.let {
                                programIds.add(it)
                            }
                        }
                    }
                }
                is BlockV2.GridItems -> {
                    // Only GridItems program items add an id; other grid item kinds are skipped.
                    item.items.forEach { gridItemsBlockItem ->
                        if (gridItemsBlockItem is BlockV2.GridItems.GridItemsBlockItem.ItemSourceProgram) {
                            gridItemsBlockItem.id?.let {
                                programIds.add(it)
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        // This returns an empty string when nothing matched, which makes process emit the blocks
        // without the program-data request.
        return programIds.joinToString(",")
    }
}
