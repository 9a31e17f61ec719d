package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import kotlinx.coroutines.flow.FlowCollector

// Emits an empty age rating list for guests when loading fails
internal class GuestAgeRatingFallback {
    /**
     * The error is ignored. Exactly one empty list is emitted in place of a failure.
     */
    suspend operator fun invoke(
        collector: FlowCollector<List<AgeRatingResponse>>,
        e: Throwable
    ) {
        collector.emit(emptyList())
    }
}
