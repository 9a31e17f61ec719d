/*
 * Loads one VOD asset by id as a VODAsset and picks one of two loading paths, depending on whether
 * the built metadata reports a logged-in user. Both paths combine several repository flows. Errors
 * in the optional flows are swapped for empty values, so only the asset and actors-and-genre
 * lookups can fail the result. Each path then looks up actors and genres for the seasons of the
 * first program and converts the gathered tuple with toVODAsset.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.BaseUseCase
import com.norvavio.domain.utils.Tuple4
import com.norvavio.domain.utils.Tuple5
import com.norvavio.domain.utils.Tuple6
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

class GetVODAssetByIdUseCaseV2(
    internal val vodRepository: VODRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GetVODAssetByIdUseCaseV2.Request, GetVODAssetByIdUseCaseV2.Response>(configuration) {


    /**
     * Guest path: only asset, all ratings and actor descriptions are requested, with no program
     * data or user rating.
     */
    private fun getVodAssetForGuestUser(assetId: String): Flow<VODAsset> {
        val assetFlow = vodRepository.getVodAsset(assetId)
        // A failed ratings call becomes an empty list rather than failing the whole asset.
        val allRatingsFlow = vodRepository.getAllRatings()
            .catch { emit(emptyList()) }
        val actorsFlow = vodRepository.getActorsWithDescription(assetId)
            .catch { emit(AssetActorsResponse()) }

        // combine first emits once all three flows have emitted, then again whenever any one
        // emits. The Triple moves ratings to the end to match the Tuple4 order of page data,
        // actors, actors-and-genre and ratings.
        return combine(
            assetFlow, allRatingsFlow, actorsFlow
        ) { pageData, ratings, actors ->
            Triple(pageData, actors, ratings)
        }.flatMapConcat { data ->
            val pageData = data.first
            val actors = data.second
            val ageRatings = data.third
            // Season ids of the first program are needed to look up actors and genres
            val seasonIds = pageData.firstOrNull()?.programsobjects?.firstOrNull()?.seasons
                ?.mapNotNull { it.id } ?: emptyList()
            // When there is no first program or it has no seasons, an empty id list is passed.
            // flatMapConcat handles combined values one at a time, so a newer combination waits
            // until this lookup's flow completes.
            val actorsAndGenreJson = vodRepository.getActorsAndGenre(seasonIds, assetId)
            actorsAndGenreJson.map { actorsAndGenre ->
                Tuple4(pageData, actors, actorsAndGenre, ageRatings)
            }
        }.map { data -> data.toVODAsset(this@GetVODAssetByIdUseCaseV2, assetId) }
    }

    /**
     * Logged-in path also fetches program data and the user's own rating. If either call fails, it
     * falls back to an empty JsonObject.
     */
    private fun getVodAssetForAuthedUser(assetId: String): Flow<VODAsset> {
        val assetFlow = vodRepository.getVodAsset(assetId)
        val programDataFlow = vodRepository.getProgramData(assetId)
            .catch { emit(JsonObject()) }
        val allRatingsFlow = vodRepository.getAllRatings()
            .catch { emit(emptyList()) }
        val userRatingFlow = vodRepository.getVodAssetUserRating(assetId)
            .catch { emit(JsonObject()) }
        val actorsFlow = vodRepository.getActorsWithDescription(assetId)
            .catch { emit(AssetActorsResponse()) }

        // Five flows are combined here, and the Tuple6 slots actors-and-genre in third, between
        // program data and ratings.
        return combine(
            assetFlow, programDataFlow, allRatingsFlow,
            userRatingFlow, actorsFlow
        ) { pageData, programData, ratings, userRating, actors ->
            Tuple5(pageData, programData, ratings, userRating, actors)
        }.flatMapConcat { data ->
            val pageData = data.component1()
            val programData = data.component2()
            val ratingsData = data.component3()
            val userRatingData = data.component4()
            val actors = data.component5()
            // Season ids of the first program are needed to look up actors and genres
            val seasonIds = pageData.firstOrNull()?.programsobjects?.firstOrNull()?.seasons
                ?.mapNotNull { it.id } ?: emptyList()
            val actorsAndGenreJson = vodRepository.getActorsAndGenre(seasonIds, assetId)
            actorsAndGenreJson.map { actorsAndGenre ->
                Tuple6(
                    pageData,
                    programData,
                    actorsAndGenre,
                    ratingsData,
                    userRatingData,
                    actors
                )
            }
        }.map { data -> data.toVODAsset(this@GetVODAssetByIdUseCaseV2, assetId) }
    }

    /**
     * By default, custom query parameters are enabled, none are ignored, and metadata is built
     * from a configuration with both flags true.
     */
    data class Request(
        val assetId: String,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(true, true)
    ) : BaseUseCase.Request()

    data class Response(val data: VODAsset) : BaseUseCase.Response

    /**
     * The metadata is stored through setMetadata before either path starts, so each emitted
     * metadata value starts a full reload of the asset.
     */
    override fun process(request: Request): Flow<Response> {
        return Metadata.build(request.metadataConfiguration)
            .flatMapConcat { metadata ->
                setMetadata(metadata)
                // A null metadata, or a login flag that is anything but true, such as null, takes
                // the guest path.
                if (metadata != null && metadata.isUserLoggedIn == true) {
                    getVodAssetForAuthedUser(request.assetId)
                        .map { Response(it) }
                } else {
                    getVodAssetForGuestUser(request.assetId)
                        .map { Response(it) }
                }
            }
    }
}
