package com.norvavio.data.dataSourceImpl.remote

import com.norvavio.data.dataSource.remote.UserRemoteDataSource
import com.norvavio.data.network.service.UserService
import kotlinx.coroutines.flow.flow

/**
 * Each Flow is cold: the request goes out when it is collected, and a failure is thrown to the
 * collector.
 */
class UserRemoteDataSourceImpl(private val userService: UserService) : UserRemoteDataSource {
    override fun login(email: String, password: String, deviceId: String, fcmToken: String?) =
        flow { emit(userService.login(email, password, deviceId, fcmToken)) }

    override fun signUp(
        email: String, password: String, name: String?, firstName: String, lastName: String,
        udid: String, type: String, os: String
    ) = flow { emit(userService.signUp(email, password, name, firstName, lastName, udid, type, os)) }

    override fun checkIfUserExist(email: String) = flow { emit(userService.checkIfUserExist(email)) }

    override fun resetPassword(email: String) = flow { emit(userService.resetPassword(email)) }

    override fun resendVerificationEmail(email: String) =
        flow { emit(userService.resendVerificationEmail(email)) }

    override fun getUserInfo() = flow { emit(userService.getUserInfo()) }

    override fun updateUserInfo(firstName: String, lastName: String, phone: String, language: String?) =
        flow { emit(userService.updateUserInfo(firstName, lastName, phone, language)) }

    override fun changePassword(oldPassword: String, newPassword: String, newPasswordConfirmation: String) =
        flow { emit(userService.changePassword(oldPassword, newPassword, newPasswordConfirmation)) }

    override fun deleteAccount(currentPassword: String) =
        flow { emit(userService.deleteAccount(currentPassword)) }

    override fun getUserProfiles() = flow { emit(userService.getUserProfiles()) }

    override fun setSelectedProfile(profileId: String, deviceId: String) =
        flow { emit(userService.setSelectedProfile(profileId, deviceId)) }

    override fun registerDevice(fcmToken: String?, deviceId: String, deviceType: String, os: String) =
        flow { emit(userService.registerDevice(fcmToken, deviceId, deviceType, os)) }

    override fun getCountries() = flow { emit(userService.getCountries()) }

    override fun getStyle() = flow { emit(userService.getStyle()) }

    override fun getSocialNetworks() = flow { emit(userService.getSocialNetworks()) }

    override fun getPackages() = flow { emit(userService.getPackages()) }
}
