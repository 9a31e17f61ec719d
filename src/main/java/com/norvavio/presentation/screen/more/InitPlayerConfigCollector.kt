/*
 * Pushes an auth token and profile id pair into a new PlayerConfig, but only when both are
 * present, so a pair with either value null changes nothing.
 */
package com.norvavio.presentation.screen.more

import prilevel.player.utils.PlayerConfig

import kotlinx.coroutines.flow.FlowCollector

internal object InitPlayerConfigCollector :
    FlowCollector<Pair<String?, String?>> {
    override suspend fun emit(value: Pair<String?, String?>) {
        val authToken = value.first
        val profileId = value.second

        if(authToken != null && profileId != null){
            PlayerConfig().apply {
                updateAuthorizationToken(authToken)
                updateProfileId(profileId)
            }
        }
    }
}
