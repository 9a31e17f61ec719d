/*
 * Loads the blocks of a programs page and fills extra data into their items before emitting them
 * wrapped in a Response. process builds metadata and passes it to setMetadata, then fetches the
 * page blocks. It turns the program ids found in the items into a comma-separated string, fetches
 * labels for it and, if requested, genres. For logged-in users it then fetches program data to set
 * favorite flags and watch progress. The two private helpers build those id strings from different
 * item kinds. Every step writes into the item objects of the same blocks list, so later steps and
 * the emitted Response see earlier changes.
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
 * The repositories supply blocks, labels, genres and program data, the two mappers turn responses
 * into block data, and configuration is handed straight to BaseUseCase.
 */
class GetProgramsBlocksUseCase(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    private val genresMapper: GenresMapper,
    configuration: Configuration,
) : BaseUseCase<GetProgramsBlocksUseCase.Request, GetProgramsBlocksUseCase.Response>(
    configuration
) {

    /**
     * Each metadata emission starts a full reload, and flatMapConcat runs these reloads one after
     * another rather than in parallel, so one request can emit several Responses.
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration)
            .flatMapConcat { metadata ->
                setMetadata(metadata = metadata)
                // setMetadata runs before the page request for the same metadata. A failure of
                // this page request is not caught here and ends the flow.
                blocksRepository.getProgramsPageBlock()
                    .flatMapConcat { blocksV2 ->
                        val items = getProgramIdsConcatenated(blocksV2)
                        // An empty id string skips the label request. For example, a page whose
                        // sliders hold only ItemSourceVideo items yields "" and its blocks pass
                        // through unchanged.
                        if (items.isNotEmpty()) {
                            // The label request gets every collected id in one string, for example
                            // "12,34,56", so there is one call per page rather than one per item.
                            vodRepository.getProgramLabels(programIds = items)
                                .flatMapConcat {
                                    // Attach the fetched labels to every item whose id matches
                                    val labels = labelsMapper.mapFromObject(it)
                                    // Each label entry is checked against every item of every
                                    // block, so an id that appears in several blocks gets the
                                    // label in all of them. If several entries share a key, the
                                    // last one wins.
                                    labels.forEach {
                                        blocksV2.forEach { blockV2 ->
                                            if (blockV2 is BlockV2.ContentBannerList) {
                                                // Banner list items are matched on programId, the
                                                // same field getProgramIdsConcatenated collected for
                                                // them.
                                                blockV2.items?.forEach { contentBannerListBlockItem ->
                                                    if (contentBannerListBlockItem.programId == it.key) {
                                                        contentBannerListBlockItem.label = it.value
                                                    }
                                                }
                                            } else if (blockV2 is BlockV2.GridItems) {
                                                // Grid items are matched on id, and only
                                                // ItemSourceProgram grid items can receive a label.
                                                blockV2.items?.forEach { gridItemsBlockItem ->
                                                    when (gridItemsBlockItem) {
                                                        is BlockV2.GridItems.GridItemsBlockItem.ItemSourceProgram -> {
                                                            if (gridItemsBlockItem.id == it.key) {
                                                                gridItemsBlockItem.label = it.value
                                                            }
                                                        }
                                                        else -> Unit
                                                    }
                                                }

                                            } else if (blockV2 is BlockV2.HorizontalItemSlider) {
                                                // In this slider the matched field depends on the
                                                // item kind. It mirrors getProgramIdsConcatenated,
                                                // which read programId for ItemSourceProgram and id
                                                // for the two top-watch kinds.
                                                blockV2.items?.forEach { horizontalItemSliderItem ->
                                                    when (horizontalItemSliderItem) {
                                                        is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram -> {
                                                            // ItemSourceProgram in HorizontalItemSlider uses
                                                            // programId, not id.
                                                            if (horizontalItemSliderItem.programId == it.key) {
                                                                horizontalItemSliderItem.label =
                                                                    it.value
                                                            }
                                                        }
                                                        is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram -> {
                                                            // Top-watch program items are matched on id.
                                                            if (horizontalItemSliderItem.id == it.key) {
                                                                horizontalItemSliderItem.label =
                                                                    it.value
                                                            }
                                                        }
                                                        is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo -> {
                                                            // Top-watch video items are also matched on id.
                                                            if (horizontalItemSliderItem.id == it.key) {
                                                                horizontalItemSliderItem.label =
                                                                    it.value
                                                            }
                                                        }
                                                        else -> Unit
                                                    }
                                                }
                                            } else if (blockV2 is BlockV2.HorizontalItemsSlider) {
                                                // HorizontalItemsSlider items of kind
                                                // ItemSourceProgram are matched on id, as collected
                                                // by the helper.
                                                blockV2.items?.forEach { horizontalItemsSliderItem ->
                                                    when (horizontalItemsSliderItem) {
                                                        is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram -> {
                                                            if (horizontalItemsSliderItem.id == it.key) {
                                                                horizontalItemsSliderItem.label =
                                                                    it.value
                                                            }
                                                        }
                                                        else -> Unit
                                                    }
                                                }
                                            }

                                        }
                                    }

                                    // Genres reuse the same id string and are requested only after
                                    // the labels have been written into the items.
                                    if (request.retrieveGenres) {
                                        blocksRepository.getActorsAndGenre(programIds = items)
                                            .flatMapConcat {
                                                // The value returned by mapToBlocks is ignored. What
                                                // is emitted is the blocksV2 list itself, as the
                                                // mapper left it.
                                                genresMapper.mapToBlocks(
                                                    data = it,
                                                    blocks = blocksV2
                                                )

                                                // This is emitted once for each emission of the
                                                // genre flow, always as the same list instance.
                                                flowOf(blocksV2)
                                            }
                                    } else {
                                        flowOf(blocksV2)
                                    }
                                }
                                // On failure, fall back to the blocks without labels
                                .catch {
                                    // This catch sits downstream of both the label and the genre
                                    // flows, so a genre failure also ends here. In that case the
                                    // emitted blocks may already carry the labels written above.
                                    emit(blocksV2)
                                }
                        } else {
                            // Without ids there is nothing to look up, so the blocks go on
                            // unchanged.
                            flowOf(blocksV2)
                        }
                    }
                    .let { blocksFlow ->
                        // Logged-in users additionally get favorites and watch progress
                        if (metadata?.isUserLoggedIn == true) {
                            // A null metadata counts as logged out because of the == true check.
                            // This branch uses a second id set: ItemSourceVideo ids and banner
                            // list ids.
                            blocksFlow.flatMapConcat { blocksV2 ->
                                val programs = getHomeBannerItemIdsConcatenated(blocksV2)
                                // An empty id string skips the program-data call and emits the
                                // blocks as they are.
                                if (programs.isNotEmpty()) {
                                    // Only program data ids that match a collected id are written
                                    // back below.
                                    blocksRepository.getProgramData(programIds = programs)
                                        .map {
                                            // Each program data record is compared with every
                                            // banner and slider item, so repeated ids in several
                                            // blocks are all updated.
                                            it.forEach { programData ->
                                                blocksV2.forEach { blockV2 ->
                                                    if (blockV2 is BlockV2.ContentBannerList) {
                                                        blockV2.items?.forEach { contentBannerListBlockItem ->
                                                            if (contentBannerListBlockItem.programId == programData.id && contentBannerListBlockItem.programId != null) {
                                                                // A null favorite leaves the item's current flag
                                                                // untouched instead of clearing it.
                                                                programData.favorite?.let {
                                                                    contentBannerListBlockItem.isFavorite =
                                                                        it
                                                                }
                                                            }
                                                        }
                                                    } else if (blockV2 is BlockV2.HorizontalItemSlider) {
                                                        blockV2.items?.forEach { horizontalItemSliderItem ->
                                                            when (horizontalItemSliderItem) {
                                                                is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo -> {
                                                                    // Only ItemSourceVideo slider items get watch
                                                                    // progress, matched on programId with the same null
                                                                    // guard as the banner items.
                                                                    if (horizontalItemSliderItem.programId == programData.id && horizontalItemSliderItem.programId != null) {
                                                                        // With no continueProgram, fromSeconds is reset to 0
                                                                        // for a matched item.
                                                                        horizontalItemSliderItem.fromSeconds =
                                                                            programData.continueProgram?.seconds
                                                                                ?: 0
                                                                        // The percent becomes a 0–1 fraction, for example 45
                                                                        // → 0.45. It stays null when there is no
                                                                        // continueProgram or percent.
                                                                        horizontalItemSliderItem.progress =
                                                                            programData.continueProgram?.percent?.toFloat()
                                                                                ?.div(100)
                                                                    }
                                                                }
                                                                else -> Unit
                                                            }
                                                        }
                                                    }

                                                }
                                            }

                                            // The Response wraps the same list that was mutated
                                            // above, not a copy.
                                            Response(
                                                data = blocksV2
                                            )
                                        }
                                        .catch {
                                            // Only a program-data failure is caught here. The
                                            // blocks are still emitted with any labels or genres,
                                            // just without favorites or progress.
                                            emit(
                                                Response(
                                                    data = blocksV2
                                                )
                                            )
                                        }
                                } else {
                                    // No banner or video ids means nothing to enrich, so the
                                    // blocks are wrapped as they are.
                                    flowOf(
                                        Response(
                                            data = blocksV2
                                        )
                                    )
                                }
                            }
                        } else blocksFlow.map {
                            // Logged-out users get one Response per upstream blocks emission, with
                            // labels and genres only.
                            Response(
                                data = it
                            )
                        }
                    }
            }

    /**
     * Gathers ids for the program-data call: programId of ItemSourceVideo slider items and
     * programId of banner list items, in block order. Nulls are skipped and duplicates kept, so
     * slider ids "a", null and banner ids "b", "a" give "a,b,a". With no matches the result is "".
     */
    private fun getHomeBannerItemIdsConcatenated(list: List<BlockV2>): String =
        mutableListOf<String>()
            .apply {
                list.forEach {
                    if (it is BlockV2.HorizontalItemSlider) {
                        it.items?.let { horizontalItemSliderBlockItems ->
                            horizontalItemSliderBlockItems.forEach { horizontalItemSliderBlockItem ->
                                when (horizontalItemSliderBlockItem) {
                                    is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo -> {
                                        // This logs every video item at debug level, including
                                        // those with a null programId.
                                        Log.d(
                                            "HorizontalItemsSlider",
                                            "getHomeBannerItemIdsConcatenated: $horizontalItemSliderBlockItem"
                                        )
                                        // Items without a programId are left out, so they can
                                        // never receive favorites or progress.
                                        horizontalItemSliderBlockItem.programId?.let { programId ->
                                            add(programId)
                                        }
                                    }
                                    else -> Unit
                                }
                            }
                        }
                    }
                    // A block matching neither type adds nothing. Banner ids come after the slider
                    // ids of that same block because both checks run per block.
                    if (it is BlockV2.ContentBannerList) {
                        it.items
                            ?.mapNotNull { item ->
                                item.programId?.let { programId ->
                                    programId
                                }
                            }?.let { it1 ->
                                addAll(it1)
                            }
                    }
                }
            }
            .joinToString(separator = ",")


    /**
     * Gathers ids for the label and genre calls from three block types, in block order. Slider
     * ItemSourceProgram contributes programId, the two top-watch kinds contribute id, banner items
     * contribute programId, and HorizontalItemsSlider ItemSourceProgram contributes id. Duplicates
     * are kept and nulls dropped.
     */
    private fun getProgramIdsConcatenated(list: List<BlockV2>): String =
        mutableListOf<String>()
            .apply {
                list.forEach {
                    if (it is BlockV2.HorizontalItemSlider) {
                        it.items?.forEach { horizontalItemSliderBlockItem ->
                            when (horizontalItemSliderBlockItem) {
                                is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram -> {
                                    // The field read here must match the one compared in process,
                                    // or a label fetched for this id would find no item.
                                    horizontalItemSliderBlockItem.programId?.let { programId ->
                                        add(
                                            element = programId
                                        )
                                    }
                                }
                                is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram -> {
                                    // Top-watch program items contribute id rather than programId.
                                    horizontalItemSliderBlockItem.id?.let {
                                        add(element = it)
                                    }
                                }
                                is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo -> {
                                    // Top-watch video items also contribute id, unlike the
                                    // ItemSourceVideo items used for progress.
                                    horizontalItemSliderBlockItem.id?.let {
                                        add(element = it)
                                    }
                                }
                                else -> Unit
                            }
                        }
                    }
                    // Banner list items contribute programId, with nulls dropped by mapNotNull.
                    if (it is BlockV2.ContentBannerList) {
                        it.items
                            ?.mapNotNull { item ->
                                item.programId?.let { programId ->
                                    programId
                                }
                            }?.let { it1 ->
                                addAll(it1)
                            }
                    }
                    // Only ItemSourceProgram items of this slider contribute, using id.
                    if (it is BlockV2.HorizontalItemsSlider) {
                        it.items?.forEach { horizontalItemsSliderItem ->
                            when (horizontalItemsSliderItem) {
                                is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram -> {
                                    horizontalItemsSliderItem.id?.let {
                                        add(element = it)
                                    }
                                }
                                else -> Unit
                            }
                        }
                    }

                }
            }
            .joinToString(separator = ",")

    /**
     * retrieveGenres defaults to false, so genres are fetched only when a caller asks. The
     * metadata configuration enables the user type by default, and the remaining fields override
     * BaseUseCase.Request.
     */
    data class Request(
        val retrieveGenres: Boolean = false,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(
            enableUserType = true
        ),
    ) : BaseUseCase.Request()

    /**
     * data holds the same BlockV2 instances that were enriched in process.
     */
    data class Response(val data: List<BlockV2>) : BaseUseCase.Response
}
