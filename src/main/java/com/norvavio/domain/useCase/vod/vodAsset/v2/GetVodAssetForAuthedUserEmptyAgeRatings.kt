/*
 * Error handler for the age-ratings stream: it emits one empty list to the collector, whatever
 * throwable it receives.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetVodAssetForAuthedUserEmptyAgeRatings {

    suspend operator fun invoke(collector: FlowCollector<List<AgeRatingResponse>>, e: Throwable) {
        collector.emit(emptyList())
    }
}
