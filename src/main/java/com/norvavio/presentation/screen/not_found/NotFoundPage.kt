/*
 * Page for an unknown destination: it hides the top bar, keeps the bottom bar shown, then renders
 * NotFoundView.
 */
package com.norvavio.presentation.screen.not_found

import androidx.compose.runtime.Composable
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.UiPage

class NotFoundPage(
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit
) : UiPage() {

    @Composable
    override fun Render() {
        setTopBarState.invoke(TopAppBarState.Hide)
        // The bottom bar stays visible here, unlike on the no-connection page.
        showBottomBar.invoke(true)
        NotFoundView()
    }

}
