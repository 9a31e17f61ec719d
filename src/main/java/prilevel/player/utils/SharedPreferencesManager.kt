/*
 * Stores player settings and credentials as nullable strings in one private preferences file, with
 * one key per property. Getters read straight from the preferences each time, so values survive
 * restarts and are seen by every instance that uses this file.
 */
package prilevel.player.utils

import android.content.Context
import androidx.core.content.edit

class SharedPreferencesManager(context: Context) {

  private val sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)

  var baseUrl: String?
    get() = sharedPreferences.getString(BASE_URL, null)
    set(value) {
      // The KTX edit applies asynchronously by default, but the new value is readable at once.
      // Writing null removes the key, so the getter returns null again.
      sharedPreferences.edit { putString(BASE_URL, value) }
    }

  var authorizationToken: String?
    get() = sharedPreferences.getString(AUTHORIZATION_TOKEN, null)
    set(value) {
      sharedPreferences.edit { putString(AUTHORIZATION_TOKEN, value) }
    }

  var userId: String?
    get() = sharedPreferences.getString(USER_ID, null)
    set(value) {
      sharedPreferences.edit { putString(USER_ID, value) }
    }

  var email: String?
    get() = sharedPreferences.getString(EMAIL, null)
    set(value) {
      sharedPreferences.edit { putString(EMAIL, value) }
    }

  var profileId: String?
    get() = sharedPreferences.getString(PROFILE_ID, null)
    set(value) {
      sharedPreferences.edit { putString(PROFILE_ID, value) }
    }

  var appId: String?
    get() = sharedPreferences.getString(APP_ID, null)
    set(value) {
      sharedPreferences.edit { putString(APP_ID, value) }
    }

  companion object {

    /**
     * Renaming this file name or any key below would orphan the values already stored on devices.
     */
    private const val PREFERENCES_FILE_NAME = "WPS_PREFS"

    private const val BASE_URL = "BASE_URL"
    private const val AUTHORIZATION_TOKEN = "AUTHORIZATION_TOKEN"
    private const val USER_ID = "USER_ID"
    private const val EMAIL = "EMAIL"
    private const val PROFILE_ID = "PROFILE_ID"
    private const val APP_ID = "APP_ID"
  }
}
