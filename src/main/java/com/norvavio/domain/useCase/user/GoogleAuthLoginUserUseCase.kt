/*
 * Signs a user in with a Google id token and stores the result. process sets the metadata and
 * calls googleLogin with the token, the device id and an optional FCM token. It saves the returned
 * user and a first selected profile before emitting the user.
 */
package com.norvavio.domain.useCase.user

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.user.User
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * Signs in with a Google account's id token; the device then keeps the user and their first profile as the chosen one.
 */
class GoogleAuthLoginUserUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GoogleAuthLoginUserUseCase.Request, GoogleAuthLoginUserUseCase.Response>(configuration) {

    /**
     * fcmToken defaults to null here. In LoginUserUseCase it must be passed explicitly, though it
     * may still be null there.
     */
    data class Request(
        val idToken: String,
        val deviceId: String,
        val fcmToken: String? = null,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    data class Response(val data: User) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // The saves run inside map before Response is built, so a collector receives the user
            // only after saveUser and saveSelectedUserProfile have returned. If either throws, the
            // flow fails and no Response is emitted.
            userRepository.googleLogin(request.idToken, request.deviceId, request.fcmToken).map { user ->
                userRepository.saveUser(user)
                // firstOrNull yields null both when profiles is null and when it is empty, so
                // saveSelectedUserProfile is then called with null.
                userRepository.saveSelectedUserProfile(user.profiles?.firstOrNull())
                Response(user)
            }
        }
}
