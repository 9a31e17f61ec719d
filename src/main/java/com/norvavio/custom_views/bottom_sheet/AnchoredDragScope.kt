package com.norvavio.custom_views.bottom_sheet

/**
 * Scope used for anchored dragging.
 */
interface AnchoredDragScope {

    /**
     * Assign a new value for an ongoing drag.
     *
     * @param newOffset New offset.
     * @param lastKnownVelocity Last known velocity.
     */
    fun dragTo(newOffset: Float, lastKnownVelocity: Float = 0f)
}
