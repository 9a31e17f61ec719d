@file:OptIn(ExperimentalMaterial3Api::class)

package com.norvavio.custom_views.bottom_sheet

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * State of a component that settles at one of its [anchors]; [offset] is NaN until the anchors
 * are set and a value is animated to.
 */
@Stable
class AnchoredDraggableState<T : Any>(
    initialValue: T,
    val positionalThreshold: (totalDistance: Float) -> Float,
    val velocityThreshold: () -> Float,
    val animationSpec: AnimationSpec<Float>,
    val confirmValueChange: (newValue: T) -> Boolean = { true },
) {
    var currentValue: T by mutableStateOf(initialValue)
        private set
    var targetValue: T by mutableStateOf(initialValue)
        private set
    var offset: Float by mutableFloatStateOf(Float.NaN)
        private set
    var anchors: DraggableAnchors<T> by mutableStateOf(DraggableAnchors {})

    /**
     * Animates [offset] to the anchor of [targetValue]; a value without an anchor is only taken.
     */
    suspend fun animateTo(targetValue: T) {
        this.targetValue = targetValue
        val target = anchors.positionOf(targetValue)
        if (!target.isNaN()) {
            val start = if (offset.isNaN()) target else offset
            animate(start, target, animationSpec = animationSpec) { value, _ -> offset = value }
        }
        currentValue = targetValue
    }

    companion object {
        /** Saves the current value; the thresholds, spec and check are given again on restore. */
        fun <T : Any> Saver(
            animationSpec: AnimationSpec<Float>,
            positionalThreshold: (totalDistance: Float) -> Float,
            velocityThreshold: () -> Float,
            confirmValueChange: (newValue: T) -> Boolean,
        ) = Saver<AnchoredDraggableState<T>, T>(
            save = { it.currentValue },
            restore = {
                AnchoredDraggableState(it, positionalThreshold, velocityThreshold, animationSpec, confirmValueChange)
            }
        )
    }
}

/** A drag past 56 dp settles at the next anchor. */
val BottomSheetDefaults.positionalThreshold: (totalDistance: Float) -> Float
    @Composable get() = LocalDensity.current.let { density -> { with(density) { 56.dp.toPx() } } }

/** A fling faster than 125 dp per second settles at the next anchor. */
val BottomSheetDefaults.velocityThreshold: () -> Float
    @Composable get() = LocalDensity.current.let { density -> { with(density) { 125.dp.toPx() } } }

val BottomSheetDefaults.animationSpec: AnimationSpec<Float>
    get() = tween(durationMillis = 300, easing = FastOutSlowInEasing)
