/*
 * Wraps a downstream collector so that each video-progress object from upstream is packed into one
 * Tuple6 and forwarded. The tuple also carries the asset pages, program data, rating lists and
 * actors captured at construction. Those fixed values are reused for every emission, so only the
 * third tuple slot changes between items.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.utils.Tuple6
import kotlinx.coroutines.flow.FlowCollector

class AuthedVodAssetCollector<T>(
    private val downstream: FlowCollector<Tuple6<List<VODAssetPageResponse>, JsonObject, JsonObject, List<AgeRatingResponse>, JsonObject, AssetActorsResponse>>,
    private val assets: List<VODAssetPageResponse>,
    private val programDataJson: JsonObject,
    private val allAssetRatingList: List<AgeRatingResponse>,
    private val userRatingMap: JsonObject,
    private val actors: AssetActorsResponse
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each upstream value must be a JsonObject; any other type makes this cast throw
        // ClassCastException and stops collection.
        val videoProgress = value as JsonObject
        this.downstream.emit(
            Tuple6(
                this.assets,
                this.programDataJson,
                videoProgress,
                this.allAssetRatingList,
                this.userRatingMap,
                this.actors
            )
        )
    }
}
