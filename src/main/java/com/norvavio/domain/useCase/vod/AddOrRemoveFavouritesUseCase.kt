/*
 * Adds a program to favourites or removes it, picking the repository call from the request after
 * metadata is built and given to setMetadata. Whichever call runs, its Set reply is wrapped in a
 * Response.
 */
package com.norvavio.domain.useCase.vod

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * Toggles a program in the user's favourites: [Request.isFavourite] is whether it is one now, so
 * a favourite is removed and any other program added.
 */
class AddOrRemoveFavouritesUseCase(
    private val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<AddOrRemoveFavouritesUseCase.Request, AddOrRemoveFavouritesUseCase.Response>(configuration) {

    data class Request(
        val programId: Int,
        val isFavourite: Boolean,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * set holds the repository's domain Set reply for either action.
     */
    data class Response(val set: Set) : BaseUseCase.Response

    /**
     * The if is wrapped in parentheses so map applies to whichever flow is picked. For example,
     * isFavourite = true with programId 42 calls removeProgramFromFavourites(42), and false calls
     * addProgramToFavourites(42).
     */
    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            (if (request.isFavourite) vodRepository.removeProgramFromFavourites(request.programId)
            else vodRepository.addProgramToFavourites(request.programId)).map { Response(it) }
        }
}
