/*
 * Builds the kids home screen as a list of BlockV2 blocks and enriches their items in place before
 * returning them. Metadata is built first. Then the blocks are fetched, program ids are gathered
 * from them, and labels are fetched for those ids and written onto matching items; actors and
 * genres are also fetched when the request asks for them. For a logged-in user a second pass
 * fetches program data for another set of ids and writes favorite flags and watch progress onto
 * the same item objects. Each enrichment step falls back to emitting the list as it stands when
 * its fetch fails or no ids are found, so a Response is still produced.
 */
package com.norvavio.domain.useCase.blocks

import com.norvavio.data.data.mapper.block.GenresMapper
import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.block_v2.BlockV2.GridItems.GridItemsBlockItem
import com.norvavio.domain.entity.block_v2.BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem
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
 * Use case whose process flow is its only entry point; the two private id collectors build the
 * comma-joined id strings that the repository calls inside process receive.
 */
class GetKidsHomeBlocksUseCaseV2(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    private val genresMapper: GenresMapper,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetKidsHomeBlocksUseCaseV2.Request, GetKidsHomeBlocksUseCaseV2.Response>(configuration) {

    /**
     * Input for process: retrieveGenres turns on the actors-and-genre fetch after labels, and
     * metadataConfiguration is what Metadata.build receives, defaulting to a configuration built
     * with true.
     */
    data class Request(
        val retrieveGenres: Boolean = false,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = listOf(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(
            true
        )
    ) : BaseUseCase.Request()

    /**
     * Result carrying the block list, which is the same list instance fetched from the repository
     * after its items were mutated.
     */
    data class Response(
        val data: List<BlockV2>
    ) : BaseUseCase.Response

    /**
     * Chains every step with flatMapConcat, so each inner flow runs to completion, in order,
     * before the next upstream value is handled. The list captured by each lambda is mutated by
     * the label and favorite steps, which is why the fallback branches can emit that same list
     * with whatever changes were already applied.
     */
    override fun process(request: Request): Flow<Response> {
        // metadata can be null here, as the safe call on isUserLoggedIn below shows; it is handed
        // to setMetadata before any repository flow is built.
        return Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // Cold flow of enriched block lists; nothing is fetched until one of the branches
            // below collects it.
            val dynamicBlockData = blocksRepository.getKidsHomeBlocksV2().flatMapConcat { list ->
                return@flatMapConcat getProgramIdsConcatenated(list)
                    .takeIf {
                        // An empty joined string means no item carried a collectable program id,
                        // so the labels request is skipped and the elvis fallback emits the list
                        // untouched.
                        it.isNotEmpty()
                    }
                    ?.let { programIdsConcatenated ->
                        vodRepository.getProgramLabels(programIdsConcatenated)
                            .flatMapConcat { labelsResponseObject ->
                                // Labels are written into the block items in place
                                labelsMapper.mapFromObject(labelsResponseObject)
                                    .forEach { (id, labels) ->
                                        list.forEach { item ->
                                            when (item) {
                                                is BlockV2.ContentBannerList -> {
                                                    // Matching is plain equality against each label id,
                                                    // so if the mapped labels contain the same id twice,
                                                    // the later entry overwrites the earlier one on the
                                                    // item.
                                                    item.items.forEach { contentItem ->
                                                        if (contentItem.programId == id) {
                                                            contentItem.label = labels
                                                        }
                                                    }
                                                }
                                                is BlockV2.GridItems -> {
                                                    // Only ItemSourceProgram grid items are matched, on
                                                    // their id; every other grid item kind is left as it
                                                    // is.
                                                    item.items.forEach { contentItem ->
                                                        when (contentItem) {
                                                            is GridItemsBlockItem.ItemSourceProgram -> {
                                                                if (contentItem.id == id) {
                                                                    contentItem.label = labels
                                                                }
                                                            }
                                                            else -> {}
                                                        }
                                                    }
                                                }
                                                is BlockV2.HorizontalItemSlider -> {
                                                    // Three item kinds can take a label here: plain
                                                    // program items match on programId, while the two
                                                    // selected-top-watch kinds match on id, the same
                                                    // fields getProgramIdsConcatenated reads.
                                                    item.items.forEach { contentItem ->
                                                        when (contentItem) {
                                                            is HorizontalItemSliderBlockItem.ItemSourceProgram -> {
                                                                if (contentItem.programId == id) {
                                                                    contentItem.label = labels
                                                                }
                                                            }
                                                            is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram -> {
                                                                if (contentItem.id == id) {
                                                                    contentItem.label = labels
                                                                }
                                                            }
                                                            is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo -> {
                                                                if (contentItem.id == id) {
                                                                    contentItem.label = labels
                                                                }
                                                            }
                                                            else -> {}
                                                        }
                                                    }
                                                }
                                                is BlockV2.HorizontalItemsSlider -> {
                                                    // In HorizontalItemsSlider only ItemSourceProgram
                                                    // items are matched, on their id.
                                                    item.items.forEach { contentItem ->
                                                        when (contentItem) {
                                                            is HorizontalItemsSliderBlockItem.ItemSourceProgram -> {
                                                                if (contentItem.id == id) {
                                                                    contentItem.label = labels
                                                                }
                                                            }
                                                            else -> {}
                                                        }
                                                    }
                                                }
                                                else -> {}
                                            }
                                        }
                                    }
                                // Genres are requested for the same comma-joined ids as the
                                // labels, and only after the labels have been written.
                                if (request.retrieveGenres) {
                                    blocksRepository.getActorsAndGenre(programIdsConcatenated)
                                        .flatMapConcat {
                                            // The return value of mapToBlocks is not used; the
                                            // flow then emits the same list object that was passed
                                            // in.
                                            genresMapper.mapToBlocks(it, list)
                                            flowOf(list)
                                        }
                                } else {
                                    flowOf(list)
                                }
                            }.catch {
                                // Attached after the labels and genres chain, this catches a
                                // failure in either request or in the mapping and emits the list
                                // instead of failing the whole flow; labels written before the
                                // failure stay on the items.
                                emit(list)
                            }
                    } ?: flowOf(list)
            }
            // Favorites and watch progress are fetched only for a logged-in user; a null metadata
            // takes the logged-out branch.
            if (metadata?.isUserLoggedIn == true) {
                dynamicBlockData.flatMapConcat { list ->
                    return@flatMapConcat getHomeBannerItemIdsConcatenated(list)
                        .takeIf {
                            // Same rule as for labels: when no ids were collected, the list is
                            // wrapped in a Response without a program data request.
                            it.isNotEmpty()
                        }
                        ?.let { itemId ->
                            blocksRepository.getProgramData(itemId)
                                .map {
                                    // Each program model is checked against every block, so the
                                    // work grows with models times items; only banner list items
                                    // and slider video items are updated.
                                    it.forEach { programContentModel ->
                                        list.forEach { homeBlockV2 ->
                                            when (homeBlockV2) {
                                                is BlockV2.ContentBannerList -> {
                                                    homeBlockV2.items.forEach { contentItem ->
                                                        if (contentItem.programId == programContentModel.id && contentItem.programId != null) {
                                                            programContentModel.favorite?.let { favorite ->
                                                                contentItem.isFavorite = favorite
                                                            }
                                                        }
                                                    }
                                                }
                                                is BlockV2.HorizontalItemSlider -> {
                                                    homeBlockV2.items.forEach { contentItem ->
                                                        when(contentItem) {
                                                            is HorizontalItemSliderBlockItem.ItemSourceVideo -> {
                                                                if (contentItem.programId == programContentModel.id && contentItem.programId != null) {
                                                                    // Missing continue data resets the start to 0
                                                                    // seconds and progress to null; with percent 45,
                                                                    // progress becomes 45 / 100 = 0.45.
                                                                    contentItem.fromSeconds =
                                                                        programContentModel.continueProgram?.seconds
                                                                            ?: 0
                                                                    // Percent is turned into a 0..1 fraction
                                                                    contentItem.progress =
                                                                        programContentModel.continueProgram?.percent?.toFloat()?.div(
                                                                            100
                                                                        )
                                                                }
                                                            }
                                                            else -> {}
                                                        }
                                                    }
                                                }
                                                else -> {}
                                            }
                                        }
                                    }
                                    // Wraps the mutated list once for each emission of the program
                                    // data flow.
                                    Response(list)

                                }.catch {
                                    // On a program data failure the list is still returned,
                                    // keeping labels and any flags set before the error.
                                    emit(Response(list))
                                }
                        }
                        ?: flowOf(Response(list))
                }
            } else {
                // Logged-out path: each enriched list is wrapped as it is.
                dynamicBlockData.map {
                    Response(it)
                }
            }
        }
    }

    /**
     * Collects the ids sent to getProgramData, in block order: the programId of slider video
     * items, the id of grid program items and each non-null programId of banner list items. Nulls
     * are skipped and duplicates are kept, so ids a, b and a join to "a,b,a".
     */
    private fun getHomeBannerItemIdsConcatenated(list: List<BlockV2>): String {
        return list.fold(
            mutableListOf<String>()
        ) { acc, any ->
            when (any) {
                is BlockV2.HorizontalItemSlider -> {
                    any.items.forEach {
                        when (it) {
                            is HorizontalItemSliderBlockItem.ItemSourceVideo -> {
                                it.programId?.let { id ->
                                    acc.add(id)
                                }
                            }
                            else -> {}
                        }
                    }
                }
                is BlockV2.GridItems -> {
                    any.items.forEach {
                        when (it) {
                            is GridItemsBlockItem.ItemSourceProgram -> {
                                it.id?.let { programId ->
                                    acc.add(programId)
                                }
                            }
                            else -> {}
                        }
                    }
                }
                is BlockV2.ContentBannerList -> {
                    acc.addAll(any.items.mapNotNull { item ->
                        item.programId
                    }.toTypedArray())
                }
                else -> {}
            }
            // The same mutable list is returned from every fold step, so all blocks append to one
            // accumulator.
            acc
        }.joinToString(",")
    }


    /**
     * Collects the ids sent for labels and genres: slider program items by programId, the two
     * selected-top-watch kinds by id, each non-null banner programId, and multi-item slider
     * program items by id. Grid blocks and slider video items add nothing here, and the result is
     * comma-joined with duplicates kept.
     */
    private fun getProgramIdsConcatenated(list: List<BlockV2>): String {
        return list.fold(
            mutableListOf<String>()
        ) { acc, any ->
            when (any) {
                is BlockV2.HorizontalItemSlider -> {
                    any.items.forEach {
                        when(it) {
                            is HorizontalItemSliderBlockItem.ItemSourceProgram -> {
                                it.programId?.let { id ->
                                    acc.add(id)
                                }
                            }
                            is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram -> {
                                it.id?.let { id ->
                                    acc.add(id)
                                }
                            }
                            is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo -> {
                                it.id?.let { programId ->
                                    acc.add(programId)
                                }
                            }
                            else -> {}
                        }
                    }
                }
                is BlockV2.ContentBannerList -> {
                    acc.addAll(any.items.mapNotNull { item ->
                        item.programId
                    }.toTypedArray())
                }
                is BlockV2.HorizontalItemsSlider -> {
                    any.items.forEach {
                        when (it) {
                            is HorizontalItemsSliderBlockItem.ItemSourceProgram -> {
                                it.id?.let { id ->
                                    acc.add(id)
                                }
                            }
                            else -> {}
                        }
                    }
                }
                else -> {}
            }
            // Returning the accumulator unchanged keeps one list across all blocks; if it stays
            // empty, the joined string is empty and the label fetch is skipped.
            acc
        }.joinToString(",")
    }
}
