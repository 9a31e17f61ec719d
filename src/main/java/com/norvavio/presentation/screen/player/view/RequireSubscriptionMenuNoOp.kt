package com.norvavio.presentation.screen.player.view

/** Action that does nothing. */
internal object RequireSubscriptionMenuNoOp : () -> Unit {
  /**
   * Holds no state, so one shared instance serves every caller.
   */
  override fun invoke() {}
}
