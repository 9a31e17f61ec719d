/*
 * Builds metadata from the request's configuration, stores it with setMetadata, then loads the
 * genre list and attaches program labels to it before wrapping the result in a Response. Each
 * stage is chained with flatMapConcat, so a stage starts only after the one before it emits.
 * Labels are written onto the genre objects in place.
 */
package com.norvavio.domain.useCase.blocks

import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.search.Genre
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetAllGenresUseCase(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetAllGenresUseCase.Request, GetAllGenresUseCase.Response>(
    configuration = configuration
) {
    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(
        val data: List<Genre>
    ) : BaseUseCase.Response

    /**
     * For each metadata emission, the whole genre fetch and labeling runs again, one after
     * another.
     */
    override fun process(request: Request): Flow<Response> {
        return Metadata
            .build(request.metadataConfiguration)
            .flatMapConcat { metadata ->

                setMetadata(metadata)

                // Failures from getGenres or Metadata.build are not caught here and end the flow.
                blocksRepository
                    .getGenres()
                    .flatMapConcat { genresResponse ->

                        val genreIds = genresResponse.map { it.id }

                        // Attach labels to matching genres; on failure the genres are emitted unlabeled.
                        vodRepository
                            .getProgramLabels(genreIds.joinToString())
                            .flatMapConcat { jsonObject ->

                                val labels = labelsMapper.mapFromObject(jsonObject)

                                // With no genre ids, the list is emitted as it came and no labels
                                // are applied.
                                if(genreIds.isNotEmpty()) {
                                    // Each label key is checked against every genre. A genre whose
                                    // id matches no key keeps the label it already had.
                                    labels.forEach { (k, v) ->
                                        genresResponse.forEach { el ->
                                            if (el.id == k) {
                                                el.label = v
                                            }
                                        }
                                    }
                                    flowOf(genresResponse)
                                } else {
                                    flowOf(genresResponse)
                                }
                            }
                            .catch {
                                // This catch covers the label fetch, the mapper and the assignment
                                // loop. If the failure comes mid-loop, some genres may already
                                // carry labels.
                                emit(genresResponse)
                            }
                    }
                    .map {
                        Response(data = it)
                    }
            }
    }
}
