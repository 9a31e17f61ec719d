package com.norvavio.domain.repository

import kotlinx.coroutines.flow.Flow
import prilevel.player.data.entity.base.BaseResponse
import prilevel.player.data.entity.blocks.BlockEntity
import prilevel.player.data.entity.rating.UserRatingRequest
import prilevel.player.data.entity.settings.SettingsResponse

/**
 * The player calls the app itself makes: ratings, player settings and a channel's details.
 */
interface PlayerRepository {
    fun setUserRating(request: UserRatingRequest): Flow<BaseResponse>
    fun unsetUserRating(request: UserRatingRequest): Flow<BaseResponse>
    fun getSettings(): Flow<SettingsResponse>
    fun getChannelDetails(id: String, start: Long?, end: Long?): Flow<List<BlockEntity>>
}
