/*
 * Loads the podcasts page as a flow of block lists and enriches the items in place before wrapping
 * them in a Response. Metadata is built first; then the page blocks are fetched, program labels
 * (and optionally genres) are requested for the program ids found in them, and matching items are
 * updated. For a logged-in user, a second pass fetches program data for video and banner items and
 * sets watch progress and favorite flags. Every stage is chained with flatMapConcat, so stages run
 * one after another, and both enrichment stages fall back to the unchanged blocks when their
 * requests fail.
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
 * Uses the blocks repository for page structure, genres and program data, and the VOD repository
 * only for labels; the configuration is passed straight to the base class.
 */
class GetPodcastsBlocksUseCase(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    private val genresMapper: GenresMapper,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetPodcastsBlocksUseCase.Request, GetPodcastsBlocksUseCase.Response>(configuration) {

    override fun process(request: Request): Flow<Response> {
        // Each metadata emission restarts the whole chain; the value is stored on the base class
        // field and also read below to choose the logged-in branch.
        return Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            this.metadata = metadata

            // The blocks list emitted here is the one mutated by every later step and finally
            // returned, so all updates land on the same objects.
            val flow = blocksRepository.getPodcastsPageBlock().flatMapConcat { blocks ->
                val programIds = getProgramIdsConcatenated(blocks)

                // An empty string means no scanned block holds a program id, so the labels request
                // is skipped and the blocks pass through untouched.
                if (programIds.isNotEmpty()) {
                    // The ids are computed again instead of reusing programIds; the result is
                    // identical because nothing has changed the blocks yet.
                    vodRepository.getProgramLabels(getProgramIdsConcatenated(blocks))
                        .flatMapConcat { data ->
                            val labelsData = labelsMapper.mapFromObject(data)

                            // Every label is checked against every item, so the cost is labels
                            // times items: 3 labels over two blocks of 5 items each means 30 id
                            // comparisons. Items sharing an id all get the same label.
                            for (label in labelsData.entries) {
                                blocks.forEach { block ->
                                    when (block) {
                                        is BlockV2.ContentBannerList -> {
                                            block.items.forEach {
                                                // Banner list items are matched by programId, while
                                                // grid and items-slider program items are matched by
                                                // id; the key field differs per item type.
                                                if (it.programId == label.key) {
                                                    it.label = label.value
                                                }
                                            }
                                        }

                                        is BlockV2.GridItems -> {
                                            block.items.forEach {
                                                if (it is BlockV2.GridItems.GridItemsBlockItem.ItemSourceProgram) {
                                                    if (it.id == label.key) {
                                                        it.label = label.value
                                                    }
                                                }
                                            }
                                        }

                                        is BlockV2.HorizontalItemSlider -> {
                                            block.items.forEach {
                                                if (it is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram) {
                                                    if (it.programId == label.key) {
                                                        it.label = label.value
                                                    }
                                                }
                                                if (it is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram) {
                                                    if (it.id == label.key) {
                                                        it.label = label.value
                                                    }
                                                }
                                                if (it is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo) {
                                                    if (it.id == label.key) {
                                                        it.label = label.value
                                                    }
                                                }
                                            }
                                        }

                                        is BlockV2.HorizontalItemsSlider -> {
                                            block.items.forEach {
                                                if (it is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram) {
                                                    if (it.id == label.key) {
                                                        it.label = label.value
                                                    }
                                                }
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }

                            // The value returned by mapToBlocks is ignored, and the flow then
                            // emits the same blocks list it was given.
                            if (request.retrieveGenres) {
                                blocksRepository.getActorsAndGenre(
                                    getProgramIdsConcatenated(
                                        blocks
                                    )
                                ).flatMapConcat { genreData ->
                                    genresMapper.mapToBlocks(genreData, blocks)
                                    flowOf(blocks)
                                }
                            } else {
                                flowOf(blocks)
                            }
                        }.catch {
                            // This catch covers the labels request, the label mapping and the
                            // genre request, so a genre failure still emits the blocks with the
                            // labels already assigned above.
                            emit(blocks)
                        }
                } else {
                    flowOf(blocks)
                }
            }

            // A null metadata or a logged-out user takes the else branch, where blocks are wrapped
            // without progress or favorite data.
            if(metadata?.isUserLoggedIn == true) {
                flow.flatMapConcat { data ->

                    val horizontalBannerIds = getHomeBannerItemIdsConcatenated(data)
                    if (horizontalBannerIds.isNotEmpty()) {
                        blocksRepository.getProgramData(horizontalBannerIds).map {
                            for (program in it) {
                                data.forEach { block ->
                                    when (block) {
                                        is BlockV2.HorizontalItemSlider -> {
                                            block.items.forEach {
                                                if (it is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo) {
                                                    // Items without a programId are skipped explicitly,
                                                    // so a null id never matches a program.
                                                    if (it.programId != null && it.programId == program.id) {
                                                        // With no continue data, fromSeconds falls back to 0
                                                        // and progress becomes null; a percent of 45 yields
                                                        // a progress of 0.45f.
                                                        it.fromSeconds =
                                                            program.continueProgram?.seconds ?: 0
                                                        it.progress =
                                                            program.continueProgram?.percent?.toFloat()
                                                                ?.div(100)
                                                    }
                                                }
                                            }
                                        }

                                        is BlockV2.ContentBannerList -> {
                                            block.items.forEach {
                                                if (it.programId != null && it.programId == program.id
                                                ) {
                                                    // The favorite flag is only overwritten when the
                                                    // program reports one, so a null keeps the item's
                                                    // current value.
                                                    program.favorite?.let { favorite ->
                                                        it.isFavorite = favorite
                                                    }
                                                }
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            Response(data)
                        }.catch {
                            // On failure the blocks from the first stage are emitted, including
                            // any progress or favorite values set before the error.
                            emit(Response(data))
                        }
                    } else {
                        flowOf(Response(data))
                    }
                }
            } else {
                flow.map {
                    Response(it)
                }
            }
        }
    }

    /**
     * Scans HorizontalItemSlider, ContentBannerList and HorizontalItemsSlider blocks only;
     * GridItems are not scanned, so a grid item gets a label only when its id also appears in one
     * of these blocks. Null ids are dropped and duplicates are kept.
     */
    private fun getProgramIdsConcatenated(data: List<BlockV2>): String {
        val ids = arrayListOf<String>()

        data.forEach { block ->

            when (block) {
                is BlockV2.HorizontalItemSlider -> {
                    block.items.forEach {
                        if (it is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram) {
                            it.programId?.let { id -> ids.add(id) }
                        }
                        if (it is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram) {
                            it.id?.let { id -> ids.add(id) }
                        }
                        if (it is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo) {
                            it.id?.let { id -> ids.add(id) }
                        }
                    }
                }

                is BlockV2.ContentBannerList -> {
                    ids.addAll(block.items.mapNotNull { it.programId })
                }

                is BlockV2.HorizontalItemsSlider -> {
                    block.items.forEach {
                        if (it is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram) {
                            it.id?.let { id -> ids.add(id) }
                        }
                    }
                }
                else -> {}
            }
        }

        // Ids are joined with commas, for example "a" and "b" become "a,b"; with no ids the result
        // is an empty string, which the callers treat as nothing to request.
        return ids.joinToString(",")
    }

    /**
     * Gathers the ids whose program data drives progress and favorites, using the same
     * comma-joined format and empty-string result as the label ids.
     */
    private fun getHomeBannerItemIdsConcatenated(data: List<BlockV2>): String {
        val ids = arrayListOf<String>()

        data.forEach { block ->

            when (block) {
                is BlockV2.HorizontalItemSlider -> {
                    block.items.forEach {
                        if (it is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo) {
                            // Logs every video item at debug level as it is scanned, whether or
                            // not it has a programId.
                            Log.d("HorizontalItemsSlider", "getHomeBannerItemIdsConcatenated: $it")
                            it.programId?.let { id -> ids.add(id) }
                        }
                    }
                }

                is BlockV2.ContentBannerList -> {
                    ids.addAll(block.items.mapNotNull { it.programId })
                }

                else -> {}
            }
        }

        return ids.joinToString(",")
    }

    /**
     * By default genres are not fetched, custom query parameters are enabled with none ignored,
     * and metadata is built from MetadataConfiguration(true).
     */
    data class Request(
        val retrieveGenres: Boolean = false,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(true)
    ) : BaseUseCase.Request()

    /**
     * Holds the same list instance that the enrichment steps mutated, not a copy.
     */
    data class Response(val data: List<BlockV2>) : BaseUseCase.Response
}
