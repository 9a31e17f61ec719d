/*
 * Persists the signed-in member, the selected profile, the push token and a few app flags in one
 * Preferences DataStore. Reads are exposed either as Flows that re-emit on each change or as
 * one-shot suspend getters that use first(). String entries share the key() helper, while the
 * first-run flag, the read time and the language-changed value use typed keys. Each write goes
 * through dataStore.edit, so all changes made in one method are applied together.
 * NetworkInterceptor reads getUser and getSelectedProfile to build its headers.
 */
package com.norvavio.data.dataSourceImpl.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.google.gson.Gson
import com.norvavio.data.data.enums.DataStoreKey
import com.norvavio.data.dataSource.local.UserLocalDataSource
import com.norvavio.domain.entity.user.User
import com.norvavio.domain.entity.user.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Keeps the user in a Preferences DataStore file named by DataStoreKey.DataStoreFileName. The
 * selected profile is stored as JSON, and each profile's language under "Language_<profileId>".
 */
class UserLocalDataSourceImpl(context: Context, private val gson: Gson) : UserLocalDataSource {

    /**
     * DataStore allows only one active instance per file in a process, and this instance is
     * created per object, so the class must stay a single; dataModule registers it that way.
     */
    private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create {
        context.preferencesDataStoreFile(DataStoreKey.DataStoreFileName.key)
    }

    /**
     * Builds a String key from the enum's text, and equal names give equal keys, so calling it on
     * every read and write addresses the same entry.
     */
    private fun key(key: DataStoreKey) = stringPreferencesKey(key.key)
    private val firstRunKey = booleanPreferencesKey(DataStoreKey.IsFirstRun.key)
    private val readTimeKey = longPreferencesKey(DataStoreKey.LocalReadTime.key)
    /**
     * Stored as an Int rather than a Boolean.
     */
    private val languageChangedKey = intPreferencesKey(DataStoreKey.IsLanguageChanged.key)
    /**
     * For example, profile "42" maps to "<Language key>_42", and clearAllUserData finds these
     * entries by that prefix.
     */
    private fun languageKey(profileId: String) =
        stringPreferencesKey("${DataStoreKey.Language.key}_$profileId")

    /**
     * These are the entries clearUser removes; the FCM token, the first-run and language-changed
     * values, the read time and the per-profile languages are not in this list.
     */
    private val userKeys = listOf(
        DataStoreKey.AuthToken, DataStoreKey.FirstName, DataStoreKey.LastName,
        DataStoreKey.Phone, DataStoreKey.Email, DataStoreKey.Password, DataStoreKey.SelectedProfile
    )

    /**
     * Emits null whenever the token is missing or empty, so a stored name without a token still
     * reads as signed out; the other fields default to "". distinctUntilChanged drops repeats, for
     * example the null re-emitted while signed out each time the FCM token is edited.
     */
    override fun getUser(): Flow<User?> = dataStore.data.map { preferences ->
        val token = preferences[key(DataStoreKey.AuthToken)]
        if (token.isNullOrEmpty()) null
        else User(
            authToken = token,
            firstName = preferences[key(DataStoreKey.FirstName)].orEmpty(),
            lastName = preferences[key(DataStoreKey.LastName)].orEmpty(),
            email = preferences[key(DataStoreKey.Email)].orEmpty(),
            phone = preferences[key(DataStoreKey.Phone)].orEmpty(),
            password = preferences[key(DataStoreKey.Password)].orEmpty(),
        )
    }.distinctUntilChanged()

    /**
     * Every field except the token is overwritten, even with empty strings, and the selected
     * profile is not touched.
     */
    override suspend fun saveUser(user: User) {
        dataStore.edit { preferences ->
            // A user read back from the server carries no token: the stored one stays.
            if (user.authToken.isNotEmpty()) preferences[key(DataStoreKey.AuthToken)] = user.authToken
            preferences[key(DataStoreKey.FirstName)] = user.firstName
            preferences[key(DataStoreKey.LastName)] = user.lastName
            preferences[key(DataStoreKey.Email)] = user.email
            preferences[key(DataStoreKey.Phone)] = user.phone
            preferences[key(DataStoreKey.Password)] = user.password
        }
    }

    /**
     * After this edit the token is gone, so getUser emits null and getSelectedProfile emits null.
     */
    override suspend fun clearUser() {
        dataStore.edit { preferences -> userKeys.forEach { preferences.remove(key(it)) } }
    }

    /**
     * Goes further than clearUser by also removing the per-profile languages and the read time,
     * all in one edit, so collectors see a single update.
     */
    override suspend fun clearAllUserData() {
        dataStore.edit { preferences ->
            userKeys.forEach { preferences.remove(key(it)) }
            // filter copies the matching keys into a new list first, so the removals do not change
            // the collection being iterated.
            preferences.asMap().keys
                .filter { it.name.startsWith("${DataStoreKey.Language.key}_") }
                .forEach { preferences.remove(it) }
            preferences.remove(readTimeKey)
        }
    }

    /**
     * Decoded with the same Gson that saveSelectedProfile encodes with, and a missing entry gives
     * null.
     */
    override fun getSelectedProfile(): Flow<UserProfile?> = dataStore.data.map { preferences ->
        preferences[key(DataStoreKey.SelectedProfile)]?.let { gson.fromJson(it, UserProfile::class.java) }
    }.distinctUntilChanged()

    /**
     * Passing null removes the entry, so getSelectedProfile then emits null rather than the
     * previous profile.
     */
    override suspend fun saveSelectedProfile(profile: UserProfile?) {
        dataStore.edit { preferences ->
            if (profile == null) preferences.remove(key(DataStoreKey.SelectedProfile))
            else preferences[key(DataStoreKey.SelectedProfile)] = gson.toJson(profile)
        }
    }

    /**
     * A token that was never saved reads as "" and never as null.
     */
    override fun getFCMToken(): Flow<String> =
        dataStore.data.map { it[key(DataStoreKey.FCMToken)].orEmpty() }.distinctUntilChanged()

    override suspend fun saveFCMToken(token: String) {
        dataStore.edit { it[key(DataStoreKey.FCMToken)] = token }
    }

    /**
     * Reads the current snapshot once and returns true until setIsFirstRun writes a value; neither
     * clear method resets it.
     */
    override suspend fun getIsFirstRun(): Boolean = dataStore.data.first()[firstRunKey] ?: true

    override suspend fun setIsFirstRun(isFirstRun: Boolean) {
        dataStore.edit { it[firstRunKey] = isFirstRun }
    }

    /**
     * Returns "" when no language is stored for this profile.
     */
    override fun getLanguage(profileId: String): Flow<String> =
        dataStore.data.map { it[languageKey(profileId)].orEmpty() }.distinctUntilChanged()

    override suspend fun setLanguage(profileId: String, language: String) {
        dataStore.edit { it[languageKey(profileId)] = language }
    }

    override suspend fun setIsLanguageChangedFromProfileOrSettings(value: Int) {
        dataStore.edit { it[languageChangedKey] = value }
    }

    /**
     * Returns 0 until a time is saved, and 0 again after clearAllUserData removes it.
     */
    override suspend fun getLocalReadTime(): Long = dataStore.data.first()[readTimeKey] ?: 0L

    override suspend fun setLocalReadTime(time: Long) {
        dataStore.edit { it[readTimeKey] = time }
    }
}
