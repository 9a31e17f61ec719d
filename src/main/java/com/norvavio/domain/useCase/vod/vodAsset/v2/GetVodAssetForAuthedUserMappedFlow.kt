/*
 * Presents a flow of six-part tuples of raw VOD responses as a Flow of VODAsset. The use case and
 * asset id are held here so that each tuple can be mapped.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.utils.Tuple6
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetVodAssetForAuthedUserMappedFlow(
    private val flow: Flow<Tuple6<List<VODAssetPageResponse>, JsonObject, JsonObject, List<AgeRatingResponse>, JsonObject, AssetActorsResponse>>,
    private val useCase: GetVODAssetByIdUseCaseV2,
    private val assetId: String
) : Flow<VODAsset> {

    /**
     * Every call collects the wrapped flow again through a fresh mapping collector, so each
     * upstream tuple reaches the downstream collector as one VODAsset.
     */
    override suspend fun collect(collector: FlowCollector<VODAsset>) {
        flow.collect(GetVodAssetForAuthedUserMappingCollector(collector, useCase, assetId))
    }
}
