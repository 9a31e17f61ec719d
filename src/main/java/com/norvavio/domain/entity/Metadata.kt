package com.norvavio.domain.entity

import com.norvavio.domain.entity.user.UserProfile
import com.norvavio.domain.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import org.koin.core.context.GlobalContext

/**
 * What a use case knows of the user when it runs: sign-in state and the selected profile.
 */
data class Metadata(
    val isUserLoggedIn: Boolean?,
    val selectedProfile: UserProfile?,
) {
    companion object {
        /**
         * Reads the stored user data through the [UserRepository] that the running Koin holds.
         * Emits null where there is none, or for a guest when [MetadataConfiguration.logInRequired].
         */
        fun build(configuration: MetadataConfiguration): Flow<Metadata?> {
            val repository = GlobalContext.getOrNull()?.getOrNull<UserRepository>() ?: return flowOf(null)
            val metadata = combine(
                repository.getUserLocalData(),
                repository.getSelectedUserProfile()
            ) { userLocalData, selectedUserProfileLocal ->
                if (configuration.logInRequired && !userLocalData.isLoggedIn) null
                else Metadata(
                    isUserLoggedIn = userLocalData.isLoggedIn,
                    selectedProfile = if (configuration.enableUserType) selectedUserProfileLocal.userProfile else null
                )
            }
            return if (configuration.updatePreviousMetadata) metadata.distinctUntilChanged() else metadata.take(1)
        }
    }
}
