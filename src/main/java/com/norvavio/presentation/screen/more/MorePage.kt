/*
 * Builds the More tab screen. It collects login and new-notification state from the user view
 * model, merges both view models' event flows under a lifecycle gate, and hands these and the
 * click handlers to MoreView. When it enters composition it requests packages once, and on every
 * recomposition it shows the bottom bar and sets a top bar with a translated title and a search
 * button. Item clicks go to the given route, except the website route, which sends a view intent
 * to the system.
 */
package com.norvavio.presentation.screen.more

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.UiPage
import com.norvavio.presentation.screen.termsAndConditions.viewModel.StaticPagesViewModel
import com.norvavio.presentation.utils.getTranslatedState
import kotlinx.coroutines.flow.merge
import org.koin.androidx.compose.koinViewModel

class MorePage(
    val packagesViewModel: PackagesViewModel,
    private val userViewModel: UserViewModel,
    val showBottomBar: (Boolean) -> Unit,
    val setTopBarState: (TopAppBarState) -> Unit,
    val navController: NavHostController
) : UiPage() {
    @Composable
    override fun Render() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val staticPagesViewModel = koinViewModel<StaticPagesViewModel>()
        // Reads false until the login flow first emits, so MoreView starts in the logged-out
        // state.
        val isUserLoggedIn = userViewModel.isUserLogin.collectAsStateWithLifecycle(false)
        val hasNewNotifications = userViewModel.hasNewNotifications.collectAsStateWithLifecycle()

        // Collection pauses while the lifecycle is below STARTED. The flow is rebuilt only when
        // these keys change, so recomposition does not restart it. The user view model's events are
        // drained too: its notifications check waits for its Loading event to be received.
        val lifecycleAwareEventFlow = remember(packagesViewModel.events, lifecycleOwner) {
            merge(packagesViewModel.eventsFlow, userViewModel.eventsFlow).flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            )
        }
        // A remember with no keys, so the title lookup runs once per entry into composition; only
        // its value is read later.
        val title = remember {
            context.getTranslatedState("more")
        }

        val onNavigateSearch = {
            navController.navigate(NavigationRoutes.Search.screenRout)
        }
        // Passed to MoreView as onAppear, so each appearance fetches the user data and the privacy
        // page again.
        val onProfileClick = {
            userViewModel.getUserData()
            staticPagesViewModel.getPrivacyPage()
        }

        // Built once and reused for every website click.
        val intent = remember {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://website.example/")
            )
        }
        // Routes are compared as strings. The website route never reaches navController; the
        // remembered intent is started through the current context instead.
        val onItemClick = { route: String ->
            if (route == NavigationRoutes.VisitOurWebsite.screenRout) {
                context.startActivity(intent)
            } else {
                navController.navigate(route)
            }
        }

        // Keyed on Unit, so packages are requested once when Render enters composition and not on
        // recomposition; leaving the screen and coming back requests them again.
        LaunchedEffect(Unit) { packagesViewModel.getPackages() }
        // These two callbacks run during composition itself, so each recomposition calls them
        // again with a newly built top bar state.
        showBottomBar(true)
        setTopBarState(
            TopAppBarState.Normal(
                title = title.value,
                actions = {
                    IconButton(
                        onClick = onNavigateSearch,
                        content = ComposableSingletonsMorePageKt.lambda1
                    )
                }
            )
        )

        MoreView(
            isLoggedIn = isUserLoggedIn.value,
            hasNewNotifications = hasNewNotifications.value,
            onAppear = onProfileClick,
            onItemSelected = onItemClick,
            events = lifecycleAwareEventFlow
        )
    }
}
