package com.norvavio.presentation.navigation

/**
 * Forwards the flag unchanged. Being a class lets remember hold one instance per callback.
 */
internal class NotificationsBottomBarSetter(
    private val showBottomBar: (Boolean) -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        showBottomBar(it)
    }
}
