/*
 * Loads one page of a section's asset blocks, fetches program labels for their ids, copies each
 * label onto the block with the matching id, and wraps the list in a Response. Steps run strictly
 * in order through flatMapConcat: metadata first, then the section page, then the labels. If the
 * labels request fails, the unlabelled blocks are still emitted.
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

class GetSectionBlocksUseCase(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetSectionBlocksUseCase.Request, GetSectionBlocksUseCase.Response>(configuration) {

    data class Request(
        val id: String = "",
        val page: Int = 1,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(),
    ) : BaseUseCase.Request()

    data class Response(
        val data: List<GenreAssetsBlockResponse>
    ) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> {
        return Metadata.build(request.metadataConfiguration).flatMapConcat {

            // The built metadata is stored before any repository call, so it is set before the
            // section request starts.
            metadata = it

            blocksRepository.getSectionAssets(request.id, request.page).flatMapConcat { items ->
                val assetsProgramIds = items.map { it.id }
                // The ids are joined with the default ", " separator, so one labels call covers
                // the whole page.
                vodRepository.getProgramLabels(assetsProgramIds.joinToString())
                    .flatMapConcat { labelsObject ->
                        val labels = labelsMapper.mapFromObject(labelsObject)
                        if (assetsProgramIds.isNotEmpty()) {

                            // attach each label to the block with the matching id
                            labels.forEach { (key, value) ->
                                items.forEach { block ->
                                    if (block.id == key)
                                        // Blocks are changed in place, so the emitted list carries
                                        // the labels. Every block sharing the key gets the value,
                                        // and keys with no matching block are ignored.
                                        block.label = value
                                }
                            }
                            flowOf(items)
                        } else {
                            flowOf(items)
                        }
                    }
                    // on a labels failure the blocks are still emitted, unlabelled
                    .catch { emit(items) }
            }.map { Response(it) }
        }
    }
}
