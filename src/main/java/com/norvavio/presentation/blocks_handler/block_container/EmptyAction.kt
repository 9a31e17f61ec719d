/*
 * Provides a no-op () -> Unit that does nothing when invoked.
 */
package com.norvavio.presentation.blocks_handler.block_container

private object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
