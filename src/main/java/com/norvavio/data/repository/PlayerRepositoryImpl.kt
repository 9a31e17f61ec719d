/*
 * Implements PlayerRepository by forwarding each call to the player module's
 * PlayerRemoteDataSource. The only step added to every returned Flow is the catch; nothing is
 * mapped or cached here.
 */
package com.norvavio.data.repository

import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.repository.PlayerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import prilevel.player.data.entity.base.BaseResponse
import prilevel.player.data.entity.blocks.BlockEntity
import prilevel.player.data.entity.rating.UserRatingRequest
import prilevel.player.data.entity.settings.SettingsResponse
import prilevel.player.domain.remoteDatasource.PlayerRemoteDataSource

/**
 * The player calls the app makes itself, passed through with failures mapped to UseCaseException.
 */
class PlayerRepositoryImpl(
    private val playerRemoteDataSource: PlayerRemoteDataSource
) : PlayerRepository {

    /**
     * setUserRating and unsetUserRating send the same UserRatingRequest type through different
     * data source calls.
     */
    override fun setUserRating(request: UserRatingRequest): Flow<BaseResponse> =
        playerRemoteDataSource.setUserRating(request)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }

    override fun unsetUserRating(request: UserRatingRequest): Flow<BaseResponse> =
        playerRemoteDataSource.unsetUserRating(request)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }

    override fun getSettings(): Flow<SettingsResponse> =
        playerRemoteDataSource.getSettings()
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }

    /**
     * start and end are nullable Longs passed through unchanged; catch sees only upstream
     * failures, so errors raised by the collector are not converted.
     */
    override fun getChannelDetails(id: String, start: Long?, end: Long?): Flow<List<BlockEntity>> =
        playerRemoteDataSource.getChannelDetails(id, start, end)
            .catch { any -> NetworkExceptionHandler.createFromThrowable(any) }
}
