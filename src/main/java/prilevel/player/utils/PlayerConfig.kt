/*
 * Central setup point for the player library. init validates the base URL, starts the isolated
 * Koin context and seeds the injected SharedPreferencesManager with credentials. Companion globals
 * hold the base URL, app name, app version and endpoint configuration. Each read or write of
 * stored values first checks that Koin is initialized, so calls made before a successful init
 * return null, empty strings or false. After init, the update methods change single stored values,
 * and clearAuthorization wipes the user-specific ones.
 */
package prilevel.player.utils

import android.content.Context
import prilevel.player.data.configuration.CalleriaEndpointConfiguration
import prilevel.player.data.configuration.EndpointConfiguration
import prilevel.player.di.IsolatedKoinComponent
import prilevel.player.di.KoinContext
import org.koin.core.component.inject

class PlayerConfig : IsolatedKoinComponent() {

  companion object {

    /**
     * Set only by a successful init, and otherwise left empty.
     */
    internal var BASE_URL: String = ""
      private set
    internal var APP_NAME: String = ""
    internal var APP_VERSION: String = ""
    /**
     * Holds CalleriaEndpointConfiguration until updateEndpointConfiguration replaces it.
     */
    internal var ENDPOINTS: EndpointConfiguration = CalleriaEndpointConfiguration()
  }

  /**
   * Resolved lazily on first access, which is why every accessor checks Koin initialization before
   * touching it.
   */
  private val sharedPreferencesManager: SharedPreferencesManager by inject()

  val userId: String?
    get() = KoinContext.takeIf { it.isKoinInitialized() }
      ?.run { sharedPreferencesManager.userId }

  val email: String?
    get() = KoinContext.takeIf { it.isKoinInitialized() }
      ?.run { sharedPreferencesManager.email }

  /**
   * Empty while none is stored or before init has succeeded.
   */
  fun getAuthorizationToken(): String = KoinContext.takeIf { it.isKoinInitialized() }
    ?.run { sharedPreferencesManager.authorizationToken }.orEmpty()

  fun getProfileId(): String = KoinContext.takeIf { it.isKoinInitialized() }
    ?.run { sharedPreferencesManager.profileId }.orEmpty()

  fun init(
    context: Context,
    baseUrl: String,
    authorizationToken: String? = null,
    profileId: String? = null,
    email: String? = null,
    appId: String? = null,
    errorCallback: ((String) -> Unit)? = null
  ) {
    // The URL is checked before Koin starts, so a rejected URL leaves no context behind and init
    // can be retried.
    if (baseUrl.isValidUrl().not()) {
      errorCallback?.invoke("invalid base url")
      return
    }
    // A false result from KoinContext.init is reported as already initialized, and a second init
    // returns before any stored value changes.
    if (KoinContext.init(context).not()) {
      errorCallback?.invoke("context already initialized")
      return
    }

    BASE_URL = baseUrl
    // Null arguments are written too, which removes any value stored earlier.
    sharedPreferencesManager.baseUrl = BASE_URL
    sharedPreferencesManager.authorizationToken = authorizationToken
    sharedPreferencesManager.profileId = profileId
    sharedPreferencesManager.email = email
    sharedPreferencesManager.appId = appId
  }

  fun updateEndpointConfiguration(configuration: EndpointConfiguration) {
    ENDPOINTS = configuration
  }

  fun updateAppName(appName: String) {
    APP_NAME = appName
  }

  fun updateAppVersion(appVersion: String) {
    APP_VERSION = appVersion
  }

  /**
   * run yields Unit after the write, which let maps to true; a missing Koin context gives null,
   * which becomes false.
   */
  fun updateAuthorizationToken(authorizationToken: String?): Boolean {
    return KoinContext.takeIf { it.isKoinInitialized() }
      ?.run { sharedPreferencesManager.authorizationToken = authorizationToken }
      ?.let { true } ?: false
  }

  fun updateUserId(userId: String?): Boolean {
    return KoinContext.takeIf { it.isKoinInitialized() }
      ?.run { sharedPreferencesManager.userId = userId }
      ?.let { true } ?: false
  }

  fun updateProfileId(profileId: String?): Boolean {
    return KoinContext.takeIf { it.isKoinInitialized() }
      ?.run { sharedPreferencesManager.profileId = profileId }
      ?.let { true } ?: false
  }

  fun updateEmail(email: String?): Boolean {
    return KoinContext.takeIf { it.isKoinInitialized() }
      ?.run { sharedPreferencesManager.email = email }
      ?.let { true } ?: false
  }

  /**
   * userId is cleared as well, but baseUrl and appId are kept.
   */
  fun clearAuthorization(): Boolean {
    return KoinContext.takeIf { it.isKoinInitialized() }
      ?.run {
        sharedPreferencesManager.authorizationToken = null
        sharedPreferencesManager.profileId = null
        sharedPreferencesManager.email = null
        sharedPreferencesManager.userId = null
      }
      ?.let { true } ?: false
  }

  /**
   * With the default true, only a stored token is needed; passing false also requires a profile
   * id. The Koin check short-circuits before the manager is touched.
   */
  fun isUserAuthorized(skipProfileIdCheck: Boolean = true): Boolean {
    return KoinContext.takeIf { it.isKoinInitialized() } != null
      && sharedPreferencesManager.authorizationToken != null
      && (skipProfileIdCheck || sharedPreferencesManager.profileId != null)
  }
}
