/*
 * Sets metadata, then loads one search result for the query and its optional genre, type and
 * contentType. For each result, the item ids are joined into one label request, and matching
 * labels are written onto the items in place before the same SearchEntity is wrapped in a
 * Response. If the label flow fails, catch still emits the unlabelled result, so a label failure
 * never hides the search itself.
 */
package com.norvavio.domain.useCase.search

import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.search.SearchEntity
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The first page of a search, with the genres to narrow it by; each result gets its label when
 * it has one, and none when the labels can't be had.
 */
class GetSearchResultsUseCase(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetSearchResultsUseCase.Request, GetSearchResultsUseCase.Response>(configuration) {

    /**
     * genre, type and contentType default to null and reach the repository unchanged.
     */
    data class Request(
        val query: String,
        val genre: String? = null,
        val type: String? = null,
        val contentType: String? = null,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: SearchEntity) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // flatMapConcat finishes the label step for one search result before it takes the next
            // result the repository emits.
            blocksRepository.getSearchResults(request.query, request.genre, request.type, request.contentType).flatMapConcat { search ->
                val ids = search.searchListItem.mapNotNull { it.itemId }
                // With no item ids, the result is emitted at once and no label call is made.
                // Otherwise ids "7", null and "9" become "7,9". A failure of getSearchResults
                // itself is not caught here.
                if (ids.isEmpty()) flowOf(Response(search))
                else vodRepository.getProgramLabels(ids.joinToString(",")).map { labelsObject ->
                    val labels = labelsMapper.mapFromObject(labelsObject)
                    // Items with no matching label keep whatever label they already had. Each
                    // emission of the label flow gives another Response for the same search
                    // object.
                    search.searchListItem.forEach { item -> labels[item.itemId]?.let { item.label = it } }
                    Response(search)
                }.catch { emit(Response(search)) }
            }
        }
}
