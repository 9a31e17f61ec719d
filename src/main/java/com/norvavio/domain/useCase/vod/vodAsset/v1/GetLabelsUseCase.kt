/*
 * Turns a string of ids into a flow of program labels: process asks VODRepository for them and
 * maps every emission through LabelsMapper into a Response holding a map keyed by string.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLabelsUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration,
    private val labelsMapper: LabelsMapper
) : BaseUseCase<GetLabelsUseCase.Request, GetLabelsUseCase.Response>(configuration) {

    /**
     * The ids travel as one String; by default custom query parameters are on, none are ignored
     * and MetadataConfiguration gets both flags true.
     */
    data class Request(
        val ids: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(true, true)
    ) : BaseUseCase.Request()

    data class Response(
        val data: Map<String, LabelsResponse>
    ) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> {
        // Emits one Response per repository emission, with nothing cached or merged between them.
        return vodRepository.getProgramLabels(request.ids).map { Response(labelsMapper.mapFromObject(it)) }
    }
}
