/*
 * Supplies paged episodes of one season: the repository's paging flow is cached in a scope the
 * caller supplies, and each PagingData snapshot is then wrapped in a Response.
 */
package prilevel.player.domain.usecase

import androidx.paging.PagingData
import androidx.paging.cachedIn
import prilevel.player.data.entity.blocks.VideoEntity
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SeasonEpisodesUseCase(private val playerRepository: PlayerRepository, configuration: Configuration) :
    BaseUseCase<SeasonEpisodesUseCase.Request, SeasonEpisodesUseCase.Response>(configuration) {
    override fun process(request: Request): Flow<Response> {
        // cachedIn shares one paging stream among collectors until pagingScope is cancelled, so
        // the scope must outlive them.
        return playerRepository.getEpisodesBySeason(request.seasonId).cachedIn(request.pagingScope).map {
            Response(it)
        }
    }

    data class Request(val seasonId: String, val pagingScope: CoroutineScope) : BaseUseCase.Request
    data class Response(val data: PagingData<VideoEntity>) : BaseUseCase.Response
}
