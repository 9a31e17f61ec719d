package wps.player.models

import androidx.annotation.DrawableRes

/**
 * One choice of the rating menu.
 */
data class Rating(
    val type: RatingType,
    val value: String,
    @DrawableRes val icon: Int,
    val isSelected: Boolean
)
