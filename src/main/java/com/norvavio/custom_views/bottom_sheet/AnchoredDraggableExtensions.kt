/*
 * Helpers for an anchored draggable state: one swaps in new anchors and starts an animation to a
 * target in a coroutine, and the other creates a state that is kept across recreation with
 * rememberSaveable, using the bottom sheet defaults.
 */
package com.norvavio.custom_views.bottom_sheet

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The default target is the anchor closest to the current offset; it falls back to targetValue
 * when the offset is NaN or no closest anchor is found.
 */
fun <T : Any> AnchoredDraggableState<T>.updateAnchorsAnimated(
    scope: CoroutineScope,
    newAnchors: DraggableAnchors<T>,
    newTarget: T =
        if (this.offset.isNaN()) this.targetValue
        else newAnchors.closestAnchor(this.offset) ?: this.targetValue,
) {
    // Equal anchors skip both the reassignment and the launch, so repeated calls with unchanged
    // anchors start no animation.
    if (this.anchors != newAnchors) {
        this.anchors = newAnchors
        scope.launch { this@updateAnchorsAnimated.animateTo(newTarget) }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T : Any> rememberAnchoredDraggableState(
    initialValue: T,
    positionalThreshold: (totalDistance: Float) -> Float = BottomSheetDefaults.positionalThreshold,
    velocityThreshold: () -> Float = BottomSheetDefaults.velocityThreshold,
    animationSpec: AnimationSpec<Float> = BottomSheetDefaults.animationSpec,
    confirmValueChange: (newValue: T) -> Boolean = { true },
): AnchoredDraggableState<T> {
    // The Saver gets the same thresholds, spec and callback as the constructor below, and the
    // lambda runs only when no saved value is restored.
    return rememberSaveable(
        saver =
            AnchoredDraggableState.Saver(
                animationSpec = animationSpec,
                positionalThreshold = positionalThreshold,
                velocityThreshold = velocityThreshold,
                confirmValueChange = confirmValueChange,
            )
    ) {
        AnchoredDraggableState<T>(
            initialValue = initialValue,
            positionalThreshold = positionalThreshold,
            velocityThreshold = velocityThreshold,
            animationSpec = animationSpec,
            confirmValueChange = confirmValueChange,
        )
    }
}
