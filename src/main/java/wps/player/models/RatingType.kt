package wps.player.models

/**
 * A user's vote on a video. value is the rate sent to the API and the vote it returns.
 */
enum class RatingType(val value: Int) {
    LIKED(1),
    DISLIKED(-1),
    NEUTRAL(0);

    companion object {
        /**
         * A vote that matches no type, or none at all, is NEUTRAL.
         */
        fun getByValue(value: String?): RatingType =
            entries.firstOrNull { it.value.toString() == value?.trim() } ?: NEUTRAL
    }
}
