package com.norvavio.presentation.screen.player.view

/** Action that does nothing. */
private object RequireSubscriptionMenuNoOp : () -> Unit {
  /**
   * Holds no state, so one shared instance serves every caller.
   */
  override fun invoke() {}
}
