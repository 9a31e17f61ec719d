/*
 * Adapts a Flow of JsonObject into a cold Flow of Tuple6 by collecting the source through an
 * AuthedVodAssetCollector that carries the preloaded asset pages, program data, ratings and
 * actors. Nothing runs until collect is called, and each call collects the source again, so
 * anything the source does runs once per collector.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.utils.Tuple6
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthedVodAssetFlow(
    private val flow: Flow<JsonObject>,
    private val assets: List<VODAssetPageResponse>,
    private val programDataJson: JsonObject,
    private val allAssetRatingList: List<AgeRatingResponse>,
    private val userRatingMap: JsonObject,
    private val actors: AssetActorsResponse
) : Flow<Tuple6<List<VODAssetPageResponse>, JsonObject, JsonObject, List<AgeRatingResponse>, JsonObject, AssetActorsResponse>> {
    override suspend fun collect(collector: FlowCollector<Tuple6<List<VODAssetPageResponse>, JsonObject, JsonObject, List<AgeRatingResponse>, JsonObject, AssetActorsResponse>>) {
        // Emissions pass straight through without buffering, so a suspended downstream collector
        // also suspends the source.
        this.flow.collect(
            AuthedVodAssetCollector(
                collector,
                this.assets,
                this.programDataJson,
                this.allAssetRatingList,
                this.userRatingMap,
                this.actors
            )
        )
    }
}
