package com.norvavio.data.dataSource.local

import com.norvavio.domain.entity.user.User
import com.norvavio.domain.entity.user.UserProfile
import kotlinx.coroutines.flow.Flow

/**
 * What the app keeps of the user on the device, under the keys of DataStoreKey. Each Flow emits
 * the stored value and again whenever it changes.
 */
interface UserLocalDataSource {
    /** The signed-in user (token, names, e-mail, phone), or null for a guest. */
    fun getUser(): Flow<User?>
    suspend fun saveUser(user: User)

    /** Forgets the signed-in user and the selected profile; device settings stay. */
    suspend fun clearUser()

    /** Forgets the user, the selected profile, the profiles' languages and the read time. */
    suspend fun clearAllUserData()

    fun getSelectedProfile(): Flow<UserProfile?>
    suspend fun saveSelectedProfile(profile: UserProfile?)

    fun getFCMToken(): Flow<String>
    suspend fun saveFCMToken(token: String)

    suspend fun getIsFirstRun(): Boolean
    suspend fun setIsFirstRun(isFirstRun: Boolean)

    /** The language kept for a profile, or "" when none is. */
    fun getLanguage(profileId: String): Flow<String>
    suspend fun setLanguage(profileId: String, language: String)
    suspend fun setIsLanguageChangedFromProfileOrSettings(value: Int)

    /** When a guest last read the notifications (epoch milliseconds), or 0. */
    suspend fun getLocalReadTime(): Long
    suspend fun setLocalReadTime(time: Long)
}
