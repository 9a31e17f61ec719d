/*
 * Sets metadata, then takes the repository's paged search blocks for the query, mpa, actor, genre
 * and the three Boolean flags. Each loaded item goes through a suspending PagingData transform,
 * which gathers its projects and related projects, fetches labels for their asset ids in one call,
 * and writes matching labels onto those programs in place. cachedIn comes after that transform, so
 * the cached pages already carry their labels, and re-collecting does not repeat the label calls
 * until the scope is cancelled.
 */
package com.norvavio.domain.useCase.search

import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.search.SearchBlocksEntity
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The search blocks (programs, episodes, related programs), page by page, kept in
 * [Request.scope]; the programs of each page get their labels when they can be had.
 */
class GetSearchBlocksUseCase(
    private val blocksRepository: BlocksRepository,
    private val vodRepository: VODRepository,
    private val labelsMapper: LabelsMapper,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetSearchBlocksUseCase.Request, GetSearchBlocksUseCase.Response>(configuration) {

    /**
     * mpa, actor and genre default to null and the three flags default to true; all of them go to
     * the repository unchanged. scope owns the page cache.
     */
    data class Request(
        val query: String,
        val mpa: Int? = null,
        val actor: String? = null,
        val genre: String? = null,
        val episodes: Boolean = true,
        val projects: Boolean = true,
        val relatedProjects: Boolean = true,
        val scope: CoroutineScope,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: PagingData<SearchBlocksEntity>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            blocksRepository.getSearchBlocksPaging(
                request.query, request.mpa, request.actor, request.genre, request.episodes, request.projects, request.relatedProjects
            ).map { pagingData ->
                pagingData.map { page ->
                    val programs = page.projects.orEmpty() + page.relatedProjects.orEmpty()
                    // Programs without an asset id are left out, so a page whose programs all lack
                    // ids makes no label call. For example, ids "1", null and "3" become the
                    // string "1,3".
                    val ids = programs.mapNotNull { it.assetId }
                    // runCatching absorbs any failure in fetching or mapping labels, so the item
                    // is still returned, just without labels.
                    if (ids.isNotEmpty()) runCatching {
                        // first() takes only the first label result and suspends this item's
                        // transform until it arrives, so each item with ids costs one label
                        // request.
                        val labels = labelsMapper.mapFromObject(vodRepository.getProgramLabels(ids.joinToString(",")).first())
                        programs.forEach { program -> labels[program.assetId]?.let { program.label = it } }
                    }
                    // The same item object is returned; the labels were written onto the program
                    // objects it holds.
                    page
                }
            }.cachedIn(request.scope).map { Response(it) }
        }
}
