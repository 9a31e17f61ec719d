/*
 * Fetches a channel's schedule through the blocks repository. Each metadata value built from the
 * request is passed to setMetadata before the schedule is asked for. Each schedule item the
 * repository emits becomes one Response, and nothing is paged or cached here, so no scope is
 * needed.
 */
package com.norvavio.domain.useCase.vod

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.vod.ProgramScheduleItem
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * A channel's schedule.
 */
class ProgramScheduleUseCase(
    private val blocksRepository: BlocksRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<ProgramScheduleUseCase.Request, ProgramScheduleUseCase.Response>(configuration) {

    /**
     * id is handed to the blocks repository as it stands, and it is the only input the schedule
     * call uses.
     */
    data class Request(
        val id: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val programSchedule: ProgramScheduleItem) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // Every ProgramScheduleItem the repository flow emits is wrapped as it arrives, so a
            // repository flow that emits twice yields two Responses.
            blocksRepository.getProgramSchedule(request.id).map { Response(it) }
        }
}
