/*
 * Loads the blocks of one page and attaches program labels to the items that reference programs.
 * The request's metadata configuration is turned into metadata, which is handed to setMetadata
 * before the block request is made. The returned blocks are scanned for program ids, which are
 * joined into one comma-separated string and sent in a single label request. Matching items are
 * changed in place, and the same list is wrapped in a Response. A failed label request still
 * yields the unlabelled blocks, but errors from the metadata or block requests are not caught
 * here.
 */
package com.norvavio.domain.useCase.blocks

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

/**
 * The repositories and the labels mapper are used only inside process, and configuration goes
 * straight to the base use case.
 */
class GetPageBlockUseCase(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    configuration: Configuration
    ) : BaseUseCase<GetPageBlockUseCase.Request, GetPageBlockUseCase.Response>(configuration) {

    /**
     * Wrapping the body in with(request) lets the request fields such as id, layout and page be
     * read directly inside the nested lambdas.
     */
    override fun process(request: Request): Flow<Response> = with(request) {
        // With flatMapConcat, each metadata emission starts its own block request, and it runs
        // only after the previous inner flow has finished, so results keep the order of the
        // metadata emissions.
        Metadata.build(metadataConfiguration)
            .flatMapConcat { metadata ->
                setMetadata(metadata)
                // The arguments are positional, so their order must match the parameter order of
                // getPageBlock.
                blocksRepository.getPageBlock(id, layout, mpa, presetBlock, page, section, genre, contentType, channel)
                    .flatMapConcat { data ->
                        val programIds = getProgramIdsConcatenated(data)

                        // Fetch labels for the programs on the page and attach them to the matching items;
                        // on failure the blocks are emitted without labels.
                        if (programIds.isNotEmpty()) {
                            // One request covers every id collected from the page. The catch on
                            // this chain re-emits the original data, so a label failure degrades
                            // to blocks without labels instead of an error.
                            vodRepository.getProgramLabels(programIds)
                                .flatMapConcat { json ->
                                    val labelsMap = labelsMapper.mapFromObject(json)
                                    // Each label entry triggers a scan of all four block types, so
                                    // the work grows with labels times items. An item gets every
                                    // label whose key matches, and several items that share a
                                    // program id all receive the same label.
                                    labelsMap.forEach { (programId, label) ->
                                        data.filterIsInstance<BlockV2.ContentBannerList>()
                                            .forEach { block ->
                                                block.items.forEach {
                                                    // Content banner items are matched on programId, the
                                                    // same field that getProgramIdsConcatenated reads
                                                    // for this block type.
                                                    if (it.programId == programId) {
                                                        it.label = label
                                                    }
                                                }
                                            }
                                        // Program items in this slider are matched on programId,
                                        // while both top-watch item kinds are matched on id. This
                                        // mirrors how their ids were collected, so the two places
                                        // must change together.
                                        data.filterIsInstance<BlockV2.HorizontalItemSlider>()
                                            .forEach { block ->
                                                block.items.forEach {
                                                    if (it is HorizontalItemSliderBlockItem.ItemSourceProgram) {
                                                        if (it.programId == programId) {
                                                            it.label = label
                                                        }
                                                    }

                                                    if (it is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram) {
                                                        if (it.id == programId) {
                                                            it.label = label
                                                        }
                                                    }

                                                    if (it is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo) {
                                                        if (it.id == programId) {
                                                            it.label = label
                                                        }
                                                    }
                                                }
                                            }
                                        // Only program items in a grid get labels. Other grid item
                                        // kinds were never added to the request.
                                        data.filterIsInstance<BlockV2.GridItems>()
                                            .forEach { block ->
                                                block.items.forEach {
                                                    if (it is GridItemsBlockItem.ItemSourceProgram) {
                                                        if (it.id == programId) {
                                                            it.label = label
                                                        }
                                                    }
                                                }
                                            }
                                        // Only program items in this slider type are matched, on
                                        // id.
                                        data.filterIsInstance<BlockV2.HorizontalItemsSlider>()
                                            .forEach { block ->
                                                block.items.forEach {
                                                    if (it is HorizontalItemsSliderBlockItem.ItemSourceProgram) {
                                                        if (it.id == programId) {
                                                            it.label = label
                                                        }
                                                    }
                                                }
                                            }
                                    }
                                    // The emitted list holds the same block objects that were just
                                    // mutated, so the labels are visible to whoever receives the
                                    // Response.
                                    flowOf(data)
                                }
                                .catch { emit(data) }
                        } else {
                            // If no ids were found, for example on a page with only other block
                            // types, the label request is skipped entirely.
                            flowOf(data)
                        }
                    }.flatMapConcat { data ->
                        flowOf(Response(data))
                    }
        }
    }

    /**
     * Builds the ids string in block order. Null ids are dropped, and duplicates are kept. For
     * example, a slider with programs "a", null and "b" followed by a grid program "c" gives
     * "a,b,c". An empty list gives an empty string.
     */
    private fun getProgramIdsConcatenated(data: List<BlockV2>): String {
        val list = mutableListOf<String>()
        data.forEach {
            // Block types outside these four contribute no ids.
            when (it) {
                is BlockV2.HorizontalItemSlider -> {
                    it.items.forEach { item ->
                        if (item is HorizontalItemSliderBlockItem.ItemSourceProgram) {
                            // In this block type, program items contribute their programId to the
                            // request.
                            item.programId?.let { id -> list.add(id) }
                        }

                        if (item is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram) {
                            item.id?.let { id -> list.add(id) }
                        }

                        if (item is HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo) {
                            item.id?.let { id -> list.add(id) }
                        }
                    }
                }
                is BlockV2.ContentBannerList -> {
                    // mapNotNull keeps only the banner items with a non-null programId.
                    list += it.items.mapNotNull { item -> item.programId }
                }
                is BlockV2.GridItems -> {
                    it.items.forEach { item ->
                        if (item is GridItemsBlockItem.ItemSourceProgram) {
                            item.id?.let { id ->
                                list.add(id)
                            }
                        }
                    }
                }
                is BlockV2.HorizontalItemsSlider -> {
                    it.items.forEach { item ->
                        if (item is HorizontalItemsSliderBlockItem.ItemSourceProgram) {
                            item.id?.let { id ->
                                list.add(id)
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        // joinToString(",") adds no separator when the list has a single id, giving just "a".
        return list.joinToString(",")
    }

    /**
     * data is nullable, but process always fills it with the list returned by the repository.
     */
    data class Response(
        val data: List<BlockV2>?
    ) : BaseUseCase.Response

    /**
     * Only layout is required to be non-null. section, genre, contentType and channel default to
     * null and are passed to the block request as they are.
     */
    data class Request(
        val id: String?,
        val layout: String,
        val mpa: Int?,
        val presetBlock: String?,
        val page: Int?,
        val section: String? = null,
        val genre: String? = null,
        val contentType: String? = null,
        val channel: String? = null,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()
}
