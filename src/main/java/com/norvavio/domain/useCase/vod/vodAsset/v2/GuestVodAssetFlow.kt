/*
 * Exposes a source of guest-side tuples as a Flow of VODAsset, mapping each item through a
 * GuestVodAssetCollector bound to the use case and the requested asset id.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.utils.Tuple4
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GuestVodAssetFlow(
    private val flow: Flow<Tuple4<List<VODAssetPageResponse>, AssetActorsResponse, JsonObject, List<AgeRatingResponse>>>,
    private val useCase: GetVODAssetByIdUseCaseV2,
    private val assetId: String
) : Flow<VODAsset> {
    override suspend fun collect(collector: FlowCollector<VODAsset>) {
        // A new collector is made for each collect call, so each subscriber runs the source and
        // its video lookups again.
        this.flow.collect(GuestVodAssetCollector(collector, this.useCase, this.assetId))
    }
}
