/*
 * Hosts the app's Compose UI: on create it asks for notification permission, colors the status bar
 * and sets content that builds a navigation controller, a network callback bound to it, and a
 * scaffold with a top bar, a bottom navigation bar and a nav host renderer. The renderer gets
 * lambdas that write into the activity's start destination field and into remembered state for
 * bottom-bar visibility and top-bar mode. Lost connectivity, found by a check during composition
 * or by observed LiveData, makes the callback navigate to a no-internet screen. Intents delivered
 * later with data are passed as URIs to the same controller, and on destroy a shared player is
 * closed if it is a MediaController.
 */
package com.norvavio.presentation.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.session.MediaController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.custom_views.navigation_drawer.NavigationItem
import com.norvavio.presentation.R
import com.norvavio.presentation.custom_views.CustomBottomNavigation
import com.norvavio.presentation.custom_views.TopAppBarView
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.navigation.SaudiAppNavHostRenderer
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.theme.backgroundColor
import com.norvavio.presentation.theme.gray
import com.norvavio.presentation.utils.navigateBack
import com.norvavio.presentation.utils.network.CustomNetworkCallback
import com.norvavio.presentation.utils.network.initConnectivityManager
import com.norvavio.presentation.utils.network.isNetworkAvailable
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.compose.koinViewModel
import wps.player.PlayerBuilder

/**
 * Covers the deprecated window and resources calls used below, such as statusBarColor and
 * updateConfiguration.
 */
@Suppress("DEPRECATION")
class MainActivity : BaseActivity() {

    /**
     * Assigned during composition, so an intent that arrives before setContent has composed finds
     * it uninitialized; onNewIntent checks for that.
     */
    internal lateinit var navController: NavHostController
    /**
     * Also created during composition; checkCurrentStatusOfNetwork and observeConnectivity read
     * it, so calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var customNetworkCallback: CustomNetworkCallback
    /**
     * A plain field rather than Compose state, so a change made through setStartDestination
     * does not trigger recomposition by itself.
     */
    var startDestination: NavigationRoutes = NavigationRoutes.Splash

    /**
     * Registered as a property initializer, which puts it in place before the activity starts, as
     * the result API requires; the grant result is ignored.
     */
    private val requestPermissionLauncher = this.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val data = intent.data
        data?.let {
            // Work starts on IO but switches at once to Main, because navigation must run on the
            // main thread.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    withContext(Dispatchers.Main) {
                        if (::navController.isInitialized) {
                            navController.navigate(data)
                        }
                    }
                } catch (exception: Exception) {
                    // navigate(Uri) throws IllegalArgumentException when no destination matches
                    // the URI; it is caught here and printed instead of crashing.
                    exception.printStackTrace()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        askNotificationPermission()
        window.statusBarColor = backgroundColor.toArgb()
        setContent {

            val viewModel: UserViewModel = koinViewModel()
            // Starts as false, so the last bottom item shows the guest label and icon until the
            // flow emits.
            val isLogin = viewModel.isUserLogin.collectAsStateWithLifecycle(initialValue = false)

            // Keyed on Unit, so it runs once when this content enters composition and not on
            // recompositions; localizations are set up before device registration.
            LaunchedEffect(key1 = Unit) {
                initLocalizations()
                viewModel.registerDeviceIfFirstRun(this@MainActivity)
            }

            // Direction is chosen from the selected language code: "ar" gives right-to-left, and
            // every other code gives left-to-right.
            CompositionLocalProvider(
                LocalLayoutDirection provides if (AppLanguage.SELECTED_LANGUAGE_CODE == "ar") LayoutDirection.Rtl else LayoutDirection.Ltr
            ) {
                // rememberNavController keeps the same controller across recompositions, so
                // repeated assignment stores the same instance.
                navController = rememberNavController()
                // A new callback wrapping the controller is built and passed to
                // initConnectivityManager on each pass through this block.
                customNetworkCallback = CustomNetworkCallback(navController)
                this@MainActivity.initConnectivityManager(customNetworkCallback)
                var showBottomBar by remember { mutableStateOf(false) }
                var topAppBarState by remember { mutableStateOf<TopAppBarState>(TopAppBarState.Hide) }
                // Must follow the callback assignment above, since it observes that callback's
                // availability LiveData.
                observeConnectivity()
                // In the bottom bar, the fifth item keeps the More route but switches label and
                // icon on isLogin, and the podcasts route has false appended.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        TopAppBarView(topAppBarState) {
                            // The top bar's back action delegates to navigateBack with this
                            // activity.
                            navController.navigateBack(this@MainActivity)
                        }
                    },
                    bottomBar = {
                        val homepage by remember { getTranslatedState("homepage") }
                        val live by remember { getTranslatedState("live") }
                        val podcasts by remember { getTranslatedState("podcasts") }
                        val explore by remember { getTranslatedState("explore") }
                        val guest by remember { getTranslatedState("guest") }
                        val mySpace by remember { getTranslatedState("my_space") }
                        val list = listOf(
                            NavigationItem(
                                text = homepage,
                                icon = R.drawable.ic_saudiwave_home,
                                screenRoute = NavigationRoutes.Home.screenRout
                            ),
                            NavigationItem(
                                text = live,
                                icon = R.drawable.ic_saudiwave_live,
                                screenRoute = NavigationRoutes.Live.screenRout
                            ),
                            NavigationItem(
                                text = podcasts,
                                icon = R.drawable.ic_saudiwave_podcast,
                                screenRoute = NavigationRoutes.Podcast.screenRout.plus(false)
                            ),
                            NavigationItem(
                                text = explore,
                                icon = R.drawable.ic_saudiwave_explore,
                                screenRoute = NavigationRoutes.Explore.screenRout
                            ),
                            NavigationItem(
                                text = if (isLogin.value.not()) guest else mySpace,
                                icon = if (isLogin.value.not()) R.drawable.ic_saudiwave_guest else R.drawable.ic_saudiwave_myspace,
                                screenRoute = NavigationRoutes.More.screenRout
                            ),
                        )
                        CustomBottomNavigation(
                            navController = navController,
                            showBottomBar = showBottomBar,
                            items = list,
                            backgroundColor = backgroundColor,
                            selectedColor = Color.White,
                            unselectedColor = gray
                        )
                    }
                ) { innerPadding ->
                    val navHostRenderer = SaudiAppNavHostRenderer()
                    // Reads startDestination when it renders; setStartDestination changes the
                    // field, and the new value is used on a later render. The showBottomBar and
                    // setTopBarState lambdas write the remembered state that the bars read.
                    navHostRenderer.Render(
                        padding = innerPadding,
                        navController = navController,
                        startDestination = startDestination,
                        updateLoginState = { viewModel.getUserData() },
                        setStartDestination = { startDestination = it },
                        showBottomBar = { showBottomBar = it },
                        setTopBarState = { topAppBarState = it },
                    )
                    // Runs each time this content lambda composes, so an offline device is sent to
                    // the no-internet screen even without a connectivity change event.
                    checkCurrentStatusOfNetwork()
                }
            }
        }
    }

    override fun onDestroy() {
        // Only a player whose inner player is a MediaController is closed, before the superclass
        // teardown runs.
        PlayerBuilder.STATIC_BUILDER.value?.let {
            if (it.player is MediaController) {
                it.close()
            }
        }
        super.onDestroy()
    }

    /**
     * One-time check of current availability, unlike the continuous observation below.
     */
    internal fun checkCurrentStatusOfNetwork() {
        if (isNetworkAvailable().not()) {
            customNetworkCallback.navigateToNoInternetConnection()
        }
    }

    internal fun observeConnectivity() {
        // Observes with the activity as lifecycle owner, so updates arrive only while it is at
        // least started; only a false value triggers navigation.
        customNetworkCallback.isNetworkAvailable.observe(this) { availability ->
            if (availability.not()) customNetworkCallback.navigateToNoInternetConnection()
        }
    }

    /**
     * Sets the JVM default locale and mutates the given context's configuration in place,
     * including layout direction; the returned context is the same instance. For example, code
     * "ar" yields a right-to-left configuration.
     */
    private fun updateBaseContextLocale(context: Context): Context {
        val newLocale = Locale(AppLanguage.SELECTED_LANGUAGE_CODE)
        Locale.setDefault(newLocale)
        val configuration = context.resources.configuration
        configuration.setLocale(newLocale)
        configuration.setLayoutDirection(newLocale)
        return context.apply {
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // When the permission is already granted or a rationale should be shown, nothing
            // happens and no rationale UI is displayed; only the remaining case launches the
            // system request.
            when {
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> Unit
                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) ->
                    Unit
                else -> requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
}
