/*
 * Builds the movies page as a list of blocks and fills in extra data on those blocks before
 * emitting them. Request metadata is built first, then the page blocks are fetched. Program ids
 * gathered from the slider and banner blocks drive a labels call and, when requested, a genres
 * call whose mapper receives the same block list. For logged-in users a second pass gathers banner
 * and video ids, fetches program data and copies favorites and continue-watching progress onto the
 * items. Each stage uses flatMapConcat, so emissions are handled one at a time and in order, and a
 * failed enrichment call falls back to emitting the blocks as they stand.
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
 * The use case takes the two repositories and the two mappers it calls; configuration is passed
 * straight to the base class.
 */
class GetMoviesBlocksUseCase(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    private val genresMapper: GenresMapper,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetMoviesBlocksUseCase.Request, GetMoviesBlocksUseCase.Response>(configuration) {

    /**
     * retrieveGenres defaults to false, so the genres request is skipped unless a caller asks for
     * it.
     */
    data class Request(
        val retrieveGenres: Boolean = false,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(true)
    ) : BaseUseCase.Request()

    /**
     * Wraps the same list that was fetched from the repository, with labels, favorites and
     * progress written into its items.
     */
    data class Response(val data: List<BlockV2>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> {
        return Metadata.build(request.metadataConfiguration)
            .flatMapConcat { metadata ->
                setMetadata(metadata)
                // setMetadata runs before this request flow is created. The flow assigned here is
                // cold and runs only when the logged-in or logged-out branch below collects it.
                val response = blocksRepository.getMoviesPageBlock()
                    .flatMapConcat { data ->
                        val idsString = getProgramIdsConcatenated(data)
                        // An empty id string means no block carried a usable program id, so the
                        // label and genre calls are skipped and the blocks go out unchanged. For
                        // example, a page made only of other block kinds yields "" here.
                        if (idsString.isNotEmpty()) {
                            // One labels request covers every collected id at once. Its result is
                            // handled inside flatMapConcat so that the optional genres request can
                            // follow in sequence.
                            vodRepository.getProgramLabels(idsString)
                                .flatMapConcat { labelData ->
                                    labelsMapper.mapFromObject(labelData).forEach { (id, label) ->
                                        data.forEach {
                                            // Every mapped (id, label) pair is checked against
                                            // every item of every block, so the work grows with
                                            // labels times items. An item gets a label only when
                                            // its id matches, and a later pair with the same id
                                            // overwrites an earlier one. ContentBannerList items
                                            // and HorizontalItemSlider program items compare
                                            // programId; the other handled item kinds compare id.
                                            when (it) {
                                                is BlockV2.ContentBannerList -> {
                                                    it.items.forEach { item ->
                                                        if (item.programId == id) item.label = label
                                                    }
                                                }
                                                is BlockV2.GridItems -> {
                                                    it.items.forEach { item ->
                                                        when (item) {
                                                            is BlockV2.GridItems.GridItemsBlockItem.ItemSourceProgram -> if (item.id == id) item.label =
                                                                label
                                                            else -> {}
                                                        }
                                                    }
                                                }
                                                is BlockV2.HorizontalItemSlider -> {
                                                    it.items.forEach { item ->
                                                        when (item) {
                                                            is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram -> if (item.programId == id) item.label =
                                                                label
                                                            is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram -> if (item.id == id) item.label =
                                                                label
                                                            is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo -> if (item.id == id) item.label =
                                                                label
                                                            else -> {}
                                                        }
                                                    }
                                                }
                                                is BlockV2.HorizontalItemsSlider -> {
                                                    it.items.forEach { item ->
                                                        when (item) {
                                                            is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram -> if (item.id == id) item.label =
                                                                label
                                                            else -> {}
                                                        }
                                                    }
                                                }
                                                else -> {}
                                            }
                                        }

                                    }
                                    // The genres call reuses the same comma-separated ids and runs
                                    // only after the labels have been written. The catch below
                                    // also covers a failure of this call.
                                    if (request.retrieveGenres) {
                                        blocksRepository.getActorsAndGenre(idsString)
                                            .flatMapConcat { actorData ->
                                                genresMapper.mapToBlocks(actorData, data)
                                                // mapToBlocks is called for its effect on data. The
                                                // list itself is re-emitted, and no result of the
                                                // mapper is used.
                                                flowOf(data)
                                            }
                                    } else {
                                        flowOf(data)
                                    }
                                }.catch { exception ->
                                    // On failure the blocks are emitted without labels
                                    emit(data)
                                }
                        } else {
                            flowOf(data)
                        }
                    }
                // A null metadata does not equal true, so it is handled like a logged-out user and
                // no program data is requested.
                if (metadata?.isUserLoggedIn == true) {
                    response
                        .flatMapConcat {
                            // The ids come only from banner items and HorizontalItemSlider video
                            // items, which are the two kinds updated below.
                            val continueWatchIds = getHomeBannerItemIdsConcatenated(it)
                            if (continueWatchIds.isNotEmpty()) {
                                // map is used here rather than flatMapConcat, so the program data
                                // is applied synchronously and one Response is emitted for each
                                // program data emission.
                                blocksRepository.getProgramData(continueWatchIds)
                                    .map { programDataList ->
                                        programDataList.forEach { programData ->
                                            it.forEach {
                                                when (it) {
                                                    is BlockV2.ContentBannerList -> {
                                                        it.items.forEach { item ->
                                                            if (item.programId == programData.id) {
                                                                // This check stops an item with no programId from
                                                                // matching program data whose id is also null,
                                                                // because null == null is true in Kotlin. isFavorite
                                                                // is overwritten only by a non-null favorite.
                                                                if (item.programId != null) {
                                                                    programData?.favorite?.let { fvt ->
                                                                        item?.isFavorite = fvt
                                                                    }
                                                                }

                                                            }
                                                        }
                                                    }
                                                    is BlockV2.HorizontalItemSlider -> {
                                                        it.items.forEach { item ->
                                                            when (item) {
                                                                is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo -> if (item.programId == programData?.id) {
                                                                    if (item.programId != null) {
                                                                        // Missing continue-watching seconds reset
                                                                        // fromSeconds to 0 rather than keeping the item's
                                                                        // earlier value.
                                                                        item.fromSeconds =
                                                                            programData.continueProgram?.seconds
                                                                                ?: 0
                                                                        // The percent is turned into a fraction, so 45
                                                                        // becomes 0.45f. A missing continue-watching entry
                                                                        // or a missing percent sets progress to null.
                                                                        item.progress =
                                                                            programData?.continueProgram?.percent?.toFloat()?.div(100)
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

                                        // The Response wraps the list after every program data
                                        // entry in this emission has been applied.
                                        Response(it)
                                    }.catch { exception ->
                                        // On failure the blocks are emitted without watch progress
                                        emit(Response(it))
                                    }
                            } else {
                                flowOf(Response(it))
                            }
                        }
                } else {
                    // Logged-out users get the labelled blocks wrapped as they are, with no
                    // favorites or progress added.
                    response.map { Response(it) }
                }
            }
    }

    /**
     * Gathers ids for the logged-in pass: the non-null programIds of every ContentBannerList item
     * plus the non-null programIds of HorizontalItemSlider video items, in block order. Duplicates
     * are kept.
     */
    private fun getHomeBannerItemIdsConcatenated(data: List<BlockV2>): String {
        var ids: ArrayList<String> = ArrayList()
        for (item in data) {
            when (item) {
                is BlockV2.ContentBannerList -> ids.addAll(
                    ArrayList(
                        item.items.mapNotNull { it.programId }
                    )
                )
                is BlockV2.HorizontalItemSlider -> {
                    for (items in item.items) {
                        when (items) {
                            is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo -> {
                                Log.d("HorizontalItemsSlider", "getHomeBannerItemIdsConcatenated: $items")
                                items.programId?.let { ids.add(it) }
                            }
                            else -> {}
                        }
                    }
                }
                else -> {}
            }
        }
        // Ids are joined without spaces, so ["m1","m2"] gives "m1,m2". No ids gives "", which the
        // caller uses to skip the program data call.
        return ids.joinToString(",")
    }

    /**
     * Collects ids for the labels and genres calls from four sources, skipping nulls and keeping
     * duplicates and block order. These are HorizontalItemSlider program and top-watch items,
     * ContentBannerList items, and HorizontalItemsSlider program items. Other block kinds add
     * nothing.
     */
    private fun getProgramIdsConcatenated(data: List<BlockV2>): String {
        val ids = ArrayList<String>()
        data.forEach {
            when (it) {
                is BlockV2.HorizontalItemSlider -> {
                    it.items.forEach { item ->
                        when (item) {
                            is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram -> item.programId?.let { id ->
                                ids.add(
                                    id
                                )
                            }
                            is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram -> item.id?.let { id ->
                                ids.add(
                                    id
                                )
                            }
                            is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo -> item.id?.let { id ->
                                ids.add(
                                    id
                                )
                            }
                            else -> {}
                        }
                    }
                }
                is BlockV2.ContentBannerList -> ids.addAll(ArrayList(it.items.mapNotNull { item -> item.programId }))
                is BlockV2.HorizontalItemsSlider -> {
                    it.items.forEach { item ->
                        when (item) {
                            is BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram -> item.id?.let { id ->
                                ids.add(
                                    id
                                )
                            }
                            else -> {}
                        }
                    }
                }
                else -> {}
            }
        }
        // The same joining rule as getHomeBannerItemIdsConcatenated applies: ids are
        // comma-separated, and the result is an empty string when nothing was collected.
        return ids.joinToString(",")
    }
}
