package com.norvavio.domain.entity.vod

/**
 * The signed-in user's rating of a program, with the rate the API keeps for it.
 */
enum class UserRating(val value: Int) {
    Liked(1),
    Disliked(-1),
    Unrated(0);

    companion object {
        /**
         * The rating with this rate; Unrated for a null or unknown rate.
         */
        fun of(rate: Int?): UserRating = entries.find { it.value == rate } ?: Unrated
    }
}
