package com.norvavio.domain.entity.user

import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse

/**
 * An age rating; the same thing as the response the ratings call gives.
 */
typealias AgeEntity = AgeRatingResponse
