/*
 * Fetches a program's detail blocks by id from the player repository and wraps each emitted block
 * list in a Response for the BaseUseCase contract.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.blocks.BlockEntity
import prilevel.player.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ProgramDetailsUseCase(private val playerRepository: PlayerRepository, configuration: Configuration) :
    BaseUseCase<ProgramDetailsUseCase.Request, ProgramDetailsUseCase.Response>(configuration) {
    override fun process(request: Request): Flow<Response> {
        // An empty block list passes through as a Response holding an empty list.
        return this.playerRepository.getProgramDetails(request.id).map{
            Response(it)
        }
    }

    data class Request(val id: String) : BaseUseCase.Request
    data class Response(val data: List<BlockEntity>) : BaseUseCase.Response
}
