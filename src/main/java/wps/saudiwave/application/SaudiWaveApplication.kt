/*
 * Sets up process-wide state at app start. onCreate first fills PrilevelApiConfiguration with
 * endpoints, device headers and URLs derived from server. It then starts language initialization
 * on a background scope, starts Koin with the API and view-model modules, and finally sets up the
 * player configuration. The data-layer settings are therefore in place before Koin starts, while
 * the language coroutine runs concurrently and may finish after onCreate returns.
 */
package wps.saudiwave.application

import android.app.Application
import android.util.Log
import com.norvavio.PrilevelApiConfiguration
import com.norvavio.applanguage.utils.AppLanguageProvider
import com.norvavio.data.endpoints.SaudiWaveAppEndpointsConfiguration
import com.norvavio.di.prilevelApiModule
import com.norvavio.presentation.R
import com.norvavio.presentation.di.viewModelModule
import prilevel.player.utils.PlayerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext

class SaudiWaveApplication: Application(){
    /**
     * SupervisorJob stops one failed child from cancelling the whole scope, and the Default
     * dispatcher keeps the language work off the main thread.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    // The backend's root URL; the system property saudiwave.server points the app at another one
    // (the stand-in server on this machine, see the README).
    private val server = System.getProperty("saudiwave.server", "https://media-service.example/")
    override fun onCreate() {
        super.onCreate()
        setDataLayerConfigs()
        try {
            applicationScope.launch {
                initializeAppLanguage()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        GlobalContext.startKoin {
            androidContext(this@SaudiWaveApplication)
            modules(
                prilevelApiModule,viewModelModule,
            )

        }
        initializePlayer()
    }
    private fun setDataLayerConfigs() {
        PrilevelApiConfiguration.endpointsConfigurations =
            SaudiWaveAppEndpointsConfiguration()

        // Both keys carry the same value, so the device type is sent under either spelling.
        PrilevelApiConfiguration.header = hashMapOf(
            "device_type" to "android_mobile",
            "devicetype" to "android_mobile"
        )
        // The server value must end with a slash, because the API base is built as server plus
        // api/ while images load from the root itself.
        PrilevelApiConfiguration.baseUrl = "${server}api/"
        PrilevelApiConfiguration.imageBaseUrl = server
    }
    private suspend fun initializeAppLanguage() {
        AppLanguageProvider.getAppLanguageInstance().initializeAppLanguage(
            applicationContext, "${server}api/"
        ) {
            val tag = "initializeAppLanguage"
            Log.d(tag, "initializeAppLanguage: $it")
        }

    }

    private fun initializePlayer() {
        val playerConfig = PlayerConfig()
        // This uses the same API base as the data layer and the language setup.
        playerConfig.init(applicationContext, "${server}api/")
        playerConfig.updateAppName(this@SaudiWaveApplication.getString(R.string.app_name))
    }
}
