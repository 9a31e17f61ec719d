/*
 * Loads one page of a genre's programs and attaches a label to each program that has one. It
 * builds the Metadata, fetches the page, collects the items' non-null ids, asks VODRepository for
 * their labels in one call, and writes each found label into its item. Labels are optional here:
 * if that second call or its mapping fails, the items still go out without labels.
 */
package com.norvavio.domain.useCase.explore

import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.data.data.response.defaultResponse.homeBlock.GenreAssetsBlockResponse
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * A page of a genre's programs, each with its label when it has one; without labels when they
 * can't be had.
 */
class GetGenreListUseCase(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetGenreListUseCase.Request, GetGenreListUseCase.Response>(configuration) {

    data class Request(
        val id: String,
        val page: Int = 1,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: List<GenreAssetsBlockResponse>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // A failure of getGenreAssets itself is not caught here, so it reaches execute and
            // becomes a Result error.
            blocksRepository.getGenreAssets(request.id, request.page).flatMapConcat { items ->
                val ids = items.mapNotNull { it.id }
                // When no item has an id, the labels call is skipped and the page goes out as
                // fetched. Otherwise ids "12" and "40" are sent as "12,40".
                if (ids.isEmpty()) flowOf(Response(items))
                else vodRepository.getProgramLabels(ids.joinToString(",")).map { labelsObject ->
                    val labels = labelsMapper.mapFromObject(labelsObject)
                    // Items are changed in place, and an item with no entry in labels keeps the
                    // label it already had.
                    items.forEach { item -> labels[item.id]?.let { item.label = it } }
                    Response(items)
                }.catch { emit(Response(items)) }
            }
        }
}
