/*
 * Bundles the guest-side lookup results into a Triple, passing the same references through
 * unchanged.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse

// Combines VOD pages, actors, and age ratings for guests
internal class GuestAssetsCombiner {
    suspend operator fun invoke(
        vodPages: List<VODAssetPageResponse>,
        ageRatings: List<AgeRatingResponse>,
        actors: AssetActorsResponse
    ): Triple<List<VODAssetPageResponse>, AssetActorsResponse, List<AgeRatingResponse>> {
        // The output order differs from the parameter order: ratings arrive second but land third,
        // so destructure the result by position as pages, actors, ratings.
        return Triple(vodPages, actors, ageRatings)
    }
}
