/*
 * Loads the blocks of one channel page and fills in per-item details before emitting them.
 * `process` first builds `Metadata` from the request and then fetches the channel's blocks. It
 * joins their program ids into one comma string, asks for labels (and genres when requested), and
 * writes the results onto matching items in place. When the metadata marks the user as logged in,
 * a second stage fetches program data for slider videos and banner items, then sets favorite flags
 * and resume position and progress. Each enrichment stage catches errors and emits the blocks it
 * already holds, so a failed side request never empties the page.
 */
package com.norvavio.domain.useCase.blocks

import android.util.Log
import com.norvavio.data.data.mapper.block.GenresMapper
import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceScheduleProgram
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Use case that combines the blocks repository, the VOD repository and two mappers. All enrichment
 * mutates the block items returned by `getChannelPageBlock`, and the final list is wrapped in
 * `Response`.
 */
class GetChannelBlocksUseCase(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    private val genresMapper: GenresMapper,
    configuration: BaseUseCase.Configuration,
) : BaseUseCase<GetChannelBlocksUseCase.Request, GetChannelBlocksUseCase.Response>(configuration) {

    /**
     * Chains the stages with `flatMapConcat`, so each stage starts only after the previous one
     * emits. One `Response` is produced for each emission of the innermost flow.
     */
    override fun process(request: Request): Flow<Response> {

        // `setMetadata` receives each built metadata before any block request is created for it.
        // The same metadata later decides whether the logged-in stage runs.
        return Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // `initialFlow` emits `List<BlockV2>`. The list is passed on unchanged when no program
            // ids were collected.
            val initialFlow =
                blocksRepository.getChannelPageBlock(request.id).flatMapConcat { blocks ->

                    val ids = getProgramIdsConcatenated(blocks)
                    // Attach labels (and optionally genres) to the items; on failure the blocks are emitted unchanged
                    if (ids.isEmpty().not()) {
                        // The `catch` at the end of this chain covers the label request, the label
                        // mapping and the genre request. Because labels are written into the items
                        // in place, a failure in the genre request still emits blocks that already
                        // carry their labels.
                        vodRepository.getProgramLabels(programIds = ids).flatMapConcat { jsonObject ->
                            val map = labelsMapper.mapFromObject(jsonObject)
                            // Checks every label entry against every item of every matching block,
                            // so the cost is entries times items. For example, 3 labels and 2
                            // blocks of 10 items give 60 comparisons.
                            map.forEach {
                                blocks.forEach { blockV2 ->
                                    if (blockV2 is BlockV2.ContentBannerList) {
                                       // Banner items are matched by `programId`, which is the
                                       // same field collected for the id string.
                                       blockV2.items.forEach {item ->
                                          if( item.programId == it.key){
                                              item.label = it.value
                                          }
                                       }
                                    }
                                    // Grid item ids are not part of the requested id string. A
                                    // grid program therefore gets a label only when its id also
                                    // comes from another collected block.
                                    if (blockV2 is BlockV2.GridItems) {
                                        blockV2.items.forEach {item ->
                                            when(item){
                                                is BlockV2.GridItems.GridItemsBlockItem.ItemSourceProgram -> {
                                                    if( item.id == it.key){
                                                        item.label = it.value
                                                    }
                                                }
                                                else -> {}
                                            }
                                        }
                                    }
                                    // Program items match on `programId`, and both top-watch kinds
                                    // match on `id`. Videos and schedule programs are left
                                    // unlabeled here, even though video program ids are included
                                    // in the request.
                                    if (blockV2 is BlockV2.HorizontalItemSlider) {
                                        blockV2.items.forEach { item ->
                                            when (item) {
                                                is ItemSourceProgram -> {
                                                    if (item.programId == it.key) {
                                                        item.label = it.value
                                                    }
                                                }

                                                is ItemSourceVideo -> {

                                                }

                                                is ItemSourceScheduleProgram -> {

                                                }

                                                is ItemSourceSelectedTopWatchProgram -> {
                                                    if (item.id == it.key) {
                                                        item.label = it.value
                                                    }
                                                }

                                                is ItemSourceSelectedTopWatchVideo -> {
                                                    if (item.id == it.key) {
                                                        item.label = it.value
                                                    }
                                                }
                                                else -> {}
                                            }
                                        }
                                    }

                                    // Only program items of this slider type match, by `id`. Other
                                    // item kinds are ignored.
                                    if (blockV2 is BlockV2.HorizontalItemsSlider) {
                                        blockV2.items.forEach { it1 ->
                                            when (it1) {
                                                is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram -> {
                                                    if (it1.id == it.key) {
                                                        it1.label = it.value
                                                    }
                                                }

                                                else -> {

                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            // The genres request reuses the same id string. `mapToBlocks` is
                            // called for its effect on `blocks`, its result is not used, and the
                            // same list instance is emitted afterwards.
                            if (request.retrieveGenres) {
                                blocksRepository.getActorsAndGenre(ids)
                                    .flatMapConcat { jsonObject ->
                                        genresMapper.mapToBlocks(jsonObject, blocks)
                                        flowOf(blocks)
                                    }
                            } else {
                                flowOf(blocks)
                            }
                        }.catch { emit(blocks) }
                    } else {
                        flowOf(blocks)
                    }
                }

            // A null metadata or a false `isUserLoggedIn` skips the user-specific stage entirely.
            if (metadata?.isUserLoggedIn == true) {
                initialFlow.flatMapConcat { blocks ->

                    val homePageBannerIds = getHomeBannerItemIdsConcatenated(blocks)
                    if (homePageBannerIds.isEmpty().not()) {
                        val programData = blocksRepository.getProgramData(homePageBannerIds)

                        // Every emission of program data is applied to the blocks and produces its
                        // own `Response`.
                        programData.map { programsData ->
                            programsData.forEach { programData ->
                                blocks.forEach { blockV2 ->


                                    if (blockV2 is BlockV2.ContentBannerList) {
                                        blockV2.items.forEach {
                                            // The inner null check stops a null `programId` from
                                            // matching program data whose `id` is also null.
                                            if (it.programId == programData.id) {
                                                if (it.programId != null) {
                                                    // A null `favorite` keeps whatever flag the item
                                                    // already had. A non-null value overwrites it.
                                                    when (val favorite = programData.favorite) {
                                                        null -> {}
                                                        else -> {
                                                            it.isFavorite = favorite
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (blockV2 is BlockV2.HorizontalItemSlider) {
                                        blockV2.items.forEach { it1 ->

                                            when (it1) {
                                                is ItemSourceProgram -> {

                                                }

                                                is ItemSourceVideo -> {
                                                    if (it1.programId == programData.id) {
                                                        if (it1.programId != null) {
                                                            // The start position falls back to 0 seconds when
                                                            // there is no `continueProgram`.
                                                            it1.fromSeconds =
                                                                programData.continueProgram?.seconds
                                                                    ?: 0
                                                            // The percentage is scaled to a 0–1 fraction, so 45
                                                            // becomes 0.45. A missing percent writes null, which
                                                            // replaces any earlier progress.
                                                            it1.progress =
                                                                programData.continueProgram?.percent?.let {
                                                                    it.toFloat() / 100
                                                                }
                                                        }
                                                    }
                                                }

                                                is ItemSourceScheduleProgram -> {

                                                }

                                                is ItemSourceSelectedTopWatchProgram -> {

                                                }

                                                is ItemSourceSelectedTopWatchVideo -> {

                                                }
                                                else -> {}
                                            }
                                        }
                                    }
                                }
                            }
                            Response(
                                blocks
                            )
                        }.catch {
                            emit(
                                Response(
                                    blocks
                                )
                            )
                        }
                    } else {
                        flowOf(Response(blocks))
                    }
                }
            } else {
                // Without a logged-in user, the enriched blocks are only wrapped, one `Response`
                // per emission.
                initialFlow.map { Response(it) }
            }
        }
    }

    /**
     * Collects program ids from `HorizontalItemSlider` videos and from `ContentBannerList` items.
     * Null ids are dropped and duplicates are kept. For example, videos with ids "a" and null plus
     * a banner item "b" give "a,b", and an empty result means no program-data request is made.
     */
    private fun getHomeBannerItemIdsConcatenated(list: List<BlockV2>) = buildList {
        list.forEach { blockV2 ->
            if (blockV2 is BlockV2.HorizontalItemSlider) {
                blockV2.items.forEach {
                    if (it is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo) {
                        // Logs every video item found, including those whose `programId` is null.
                        Log.d("HorizontalItemsSlider", "getHomeBannerItemIdsConcatenated: $it")
                        it.programId?.let { programId -> add(programId) }
                    }
                }
            }
            if (blockV2 is BlockV2.ContentBannerList) {
                // Banner items without a `programId` are skipped by `mapNotNull`.
                addAll(blockV2.items.mapNotNull { it.programId })
            }
        }
    }.joinToString(",")


    /**
     * The result is a comma-joined id string used for the label and genre requests. It collects
     * ids from HorizontalItemSlider programs, videos and top-watch items, ContentBannerList items and
     * HorizontalItemsSlider programs. Null ids are dropped and duplicates kept, and an empty
     * string means no request is made.
     */
    private fun getProgramIdsConcatenated(list: List<BlockV2>) = buildList {
        list.forEach { blockV2 ->
            if (blockV2 is BlockV2.HorizontalItemSlider) {
                blockV2.items.forEach { item ->
                    when (item) {
                        is ItemSourceProgram -> {
                            // Slider programs and videos contribute `programId`, while top-watch
                            // items contribute `id`. This mirrors the fields used when labels are
                            // written back.
                            item.programId?.let { programId -> add(programId) }
                        }

                        is ItemSourceVideo -> {
                            item.programId?.let { programId -> add(programId) }
                        }

                        is ItemSourceScheduleProgram -> {
                        }

                        is ItemSourceSelectedTopWatchProgram -> {
                            item.id?.let { programId -> add(programId) }
                        }

                        is ItemSourceSelectedTopWatchVideo -> {
                            item.id?.let { programId -> add(programId) }
                        }
                        else -> {}
                    }
                }
            }
            if (blockV2 is BlockV2.ContentBannerList) {
                addAll(blockV2.items.mapNotNull { it.programId })
            }

            // Only program items of `HorizontalItemsSlider` add their `id`.
            if (blockV2 is BlockV2.HorizontalItemsSlider) {
                blockV2.items.forEach { item ->
                    when (item) {
                        is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram -> {
                            item.id?.let { programId -> add(programId) }
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }.joinToString(",")

    /**
     * `id` is the channel id passed to `getChannelPageBlock`. Genres are fetched only when
     * `retrieveGenres` is true, which is false by default. The default metadata configuration sets
     * `attachToken`.
     */
    data class Request(
        val id: String,
        val retrieveGenres: Boolean = false,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration =
            MetadataConfiguration(
                attachToken = true
            )
    ) : BaseUseCase.Request()

    /**
     * Holds the same block list instance that the stages mutated.
     */
    data class Response(val data: List<BlockV2>) : BaseUseCase.Response
}
