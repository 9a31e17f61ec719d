/*
 * Packs five separately loaded asset parts into one Tuple5, in the same order as its parameters,
 * without checking or changing them.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.utils.Tuple5

internal class GetVodAssetForAuthedUserTupleCombiner {

    /**
     * The parts are pages, details JSON, age ratings, images JSON and actors. Unlike the six-part
     * tuple used by the mapping flow, there is no metadata JsonObject here.
     */
    operator fun invoke(
        pages: List<VODAssetPageResponse>,
        detailsJson: JsonObject,
        ageRatings: List<AgeRatingResponse>,
        imagesJson: JsonObject,
        actors: AssetActorsResponse
    ): Tuple5<List<VODAssetPageResponse>, JsonObject, List<AgeRatingResponse>, JsonObject, AssetActorsResponse> =
        Tuple5(pages, detailsJson, ageRatings, imagesJson, actors)
}
