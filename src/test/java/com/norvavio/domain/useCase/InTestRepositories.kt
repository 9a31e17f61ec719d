package com.norvavio.domain.useCase

import com.norvavio.domain.entity.user.SelectedUserProfileLocal
import com.norvavio.domain.entity.user.User
import com.norvavio.domain.entity.user.UserLocalData
import com.norvavio.domain.entity.user.UserProfile
import com.norvavio.domain.repository.UserRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * An implementation of [T] whose every member fails: in-test repositories delegate to it and write
 * only the members the use case under test calls.
 */
inline fun <reified T> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
    throw UnsupportedOperationException("${method.name} is not used here")
} as T

val configuration = BaseUseCase.Configuration(Dispatchers.Unconfined)

/**
 * What the device keeps of the user, in memory.
 */
open class InTestUserRepository(user: User? = null) : UserRepository by unused() {
    val user = MutableStateFlow(user)
    val profile = MutableStateFlow<UserProfile?>(null)

    override fun getUserLocalData(): Flow<UserLocalData> = user.map { UserLocalData(it) }
    override fun getSelectedUserProfile(): Flow<SelectedUserProfileLocal> = profile.map { SelectedUserProfileLocal(it) }
    override suspend fun saveUser(user: User?) { this.user.value = user }
    override suspend fun saveSelectedUserProfile(profile: UserProfile?) { this.profile.value = profile }
}
