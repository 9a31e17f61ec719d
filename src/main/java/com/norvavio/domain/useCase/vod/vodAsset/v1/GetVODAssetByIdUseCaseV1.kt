/*
 * Loads one VOD asset by id and turns repository data into a VODAsset response. process builds
 * metadata, stores it with setMetadata, then takes the user or guest path depending on the login
 * flag. Both paths combine the asset with ratings (and, for users, program data and the user's
 * rating), then fetch actors and genre for the first program's season ids before building the
 * entity. Failures of these extra sources become empty values, while errors from the asset or
 * actors-and-genre calls reach the caller.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.google.gson.JsonObject
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import com.norvavio.domain.utils.Tuple4
import com.norvavio.domain.utils.Tuple5
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

class GetVODAssetByIdUseCaseV1(
    internal val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetVODAssetByIdUseCaseV1.Request, GetVODAssetByIdUseCaseV1.Response>(
    configuration
) {

    data class Request(
        val assetId: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = listOf(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(
            true,
            true
        )
    ) : BaseUseCase.Request()

    data class Response(val data: VODAsset) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> {
        // flatMapConcat handles metadata emissions in order, so a later metadata value waits until
        // the previous asset flow completes.
        return Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)

            // The explicit == true sends both null metadata and a false flag to the guest path.
            if (metadata?.isUserLoggedIn == true) {
                getAssetDataForUser(request.assetId).map { Response(it) }

            } else {
                getAssetDataForGuest(request.assetId).map { Response(it) }
            }
        }
    }

    /**
     * combine emits only after both sources have emitted once; a failed ratings request becomes an
     * empty list so the asset still loads.
     */
    private fun getAssetDataForGuest(assetId: String): Flow<VODAsset> {
        //Use Case Flow
        val useCaseFlow = combine(
            vodRepository.getVodAsset(assetId),
            vodRepository.getAllRatings().catch { emit(emptyList()) }
        ) { asset, ratingsEntity ->
            Pair(asset, ratingsEntity)
        }

        // Map to Guest Model Flow
        val modelFlow = useCaseFlow.flatMapConcat { (asset, ratingsEntity) ->
            val programsItem = asset.getOrNull(0)?.programsobjects?.getOrNull(0)
            // Only the first program of the first asset item is used; an empty list or missing
            // programs leaves seasons null.
            val seasons = programsItem?.seasons
            // Seasons without an id are dropped, so ids [a, null, b] become [a, b]; null seasons
            // give an empty list.
            val seasonsId = seasons?.mapNotNull { it.id } ?: emptyList()
            // This call has no catch, so its failure ends the flow with the error.
            val actorsAndGenre = vodRepository.getActorsAndGenre(seasonsId, assetId)
            actorsAndGenre.map { Triple(asset, it, ratingsEntity) }
        }

        // Map Model to Domain Entity
        return modelFlow.map { (asset, actorsAndGenre, ratingsEntity) ->
            VODAsset.build(asset, actorsAndGenre, ratingsEntity, assetId)
        }.catch { throw it }
    }

    /**
     * Program data and user rating fall back to an empty JsonObject on failure, like ratings to an
     * empty list.
     */
    private fun getAssetDataForUser(assetId: String): Flow<VODAsset> {
        //Use Case Flow
        val useCaseFlow = combine(
            vodRepository.getVodAsset(assetId),
            vodRepository.getProgramData(assetId).catch { emit(JsonObject()) },
            vodRepository.getAllRatings().catch { emit(emptyList()) },
            vodRepository.getVodAssetUserRating(assetId).catch { emit(JsonObject()) }
        ) { asset, programDataEntity, ratingsEntity, userRatingEntity ->
            Tuple4(asset, programDataEntity, ratingsEntity, userRatingEntity)
        }

        // Map to User Model Flow
        val modelFlow = useCaseFlow.flatMapConcat { (asset, programDataEntity, ratingsEntity, userRatingEntity) ->
            val programsItem = asset.getOrNull(0)?.programsobjects?.getOrNull(0)
            val seasons = programsItem?.seasons
            val seasonsId = seasons?.mapNotNull { it.id } ?: emptyList()
            val actorsAndGenre = vodRepository.getActorsAndGenre(seasonsId, assetId)
            // Each actors-and-genre emission yields one Tuple5 and so one VODAsset.
            actorsAndGenre.map { Tuple5(asset, it, programDataEntity, ratingsEntity, userRatingEntity) }
        }

        // Map Model to Domain Entity
        return modelFlow.map { (asset, actorsAndGenre, programDataEntity, ratingsEntity, userRatingEntity) ->
            VODAsset.build(asset, actorsAndGenre, programDataEntity, ratingsEntity, userRatingEntity, assetId)
        }.catch { throw it }
    }
}
