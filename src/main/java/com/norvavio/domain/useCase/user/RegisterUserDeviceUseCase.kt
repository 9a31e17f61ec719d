package com.norvavio.domain.useCase.user

import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * This class implements the RegisterUserDeviceUseCase business logic and communicates with repository.
 * It takes a device ID, device OS and a device type as its input parameters.
 * It queries a Firebase Cloud Messaging token in order to register the device,
 * enabling it to receive notifications.
 *
 * @see UserRepository to access user device related operations.
 */
class RegisterUserDeviceUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<RegisterUserDeviceUseCase.Request, RegisterUserDeviceUseCase.Response>(
    configuration
) {

    // region Request/Response
    /**
     * The [Request] passed to [RegisterUserDeviceUseCase].
     *
     * @param deviceId The device ID to register for notifications.
     * @param deviceOs Device operating system. In this use case this value is defaulted as `android`.
     * @param deviceType The device type. In this use case this value is defaulted as `android_mobile`.
     *
     * @see BaseUseCase.Request to check more configuration details.
     */
    data class Request(
        val deviceId: String,
        val deviceOs: String = "android",
        val deviceType: String = "android_mobile",
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = listOf(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * The [Response] result of the [RegisterUserDeviceUseCase] use case.
     *
     * @param set The [Set] returned by the device registration.
     */
    data class Response(val set: Set) : BaseUseCase.Response
    // endregion

    internal override fun process(request: Request): Flow<Response> {
        // Get the Firebase Cloud Messaging token of the device.
        return userRepository.getFCMToken()
            // Once we have the token, register the device with it.
            .flatMapConcat { token ->
                userRepository.registerDevice(token, request.deviceId, request.deviceType, request.deviceOs)
                    .map { userDevices ->
                        return@map Response(userDevices)
                    }
            }
    }
}
