/*
 * Remote data source for video-on-demand content: asset pages, age and user ratings, actors and
 * genres, season and asset videos, favourites, watch history, program labels and threaded
 * comments. Each method turns its arguments into one VODService call and hands back the service
 * result without mapping, filtering or caching it. Arguments are passed either as separate named
 * parameters or inside a request object such as UserRatingRequest or CommentsRequest. The only
 * state is the injected vodService plus the global PrilevelApiConfiguration. The URL is built when
 * the request runs, at call time for suspend methods and at collection time for Flow methods, not
 * when the data source is created. No method depends on another having been called first.
 */
package com.norvavio.data.dataSourceImpl.remote

import com.google.gson.JsonObject
import com.norvavio.PrilevelApiConfiguration
import com.norvavio.data.data.request.comments.AddCommentsRequest
import com.norvavio.data.data.request.comments.CommentsRequest
import com.norvavio.data.data.request.comments.EditCommentsRequest
import com.norvavio.data.data.request.comments.SubCommentsRequest
import com.norvavio.data.data.request.project.ProjectDataRequest
import com.norvavio.data.data.request.userRating.UserRatingRequest
import com.norvavio.data.data.request.watchHistory.ClearHistoryRequest
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import prilevel.player.data.entity.base.BaseResponse
import com.norvavio.data.data.response.defaultResponse.favourites.MyFavouritesResponse
import com.norvavio.data.data.response.defaultResponse.history.WatchHistoryResponse
import com.norvavio.data.data.response.defaultResponse.video.VideoResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.data.data.response.defaultResponse.vod.comments.AddedCommentResponse
import com.norvavio.data.data.response.defaultResponse.vod.comments.CommentsResponse
import com.norvavio.data.data.response.defaultResponse.vodLatestContent.VODLatestContentResponse
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.network.service.VODService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Wraps VODService calls, prefixing each endpoint path from PrilevelApiConfiguration with baseUrl.
 * Methods that return Flow are cold and emit exactly one response. Suspend methods send their
 * request as soon as they are called. Errors thrown by vodService are not caught here, so they
 * reach the collector or the caller.
 */
class VODRemoteDataSourceImpl(private val vodService: VODService) : VODRemoteDataSource {
    /**
     * assetId goes into the endpoint path builder itself rather than into a separate argument, so
     * the whole URL differs per asset. The response is a list of VODAssetPageResponse items.
     */
    override fun getVodAsset(assetId: String): Flow<List<VODAssetPageResponse>> {
        // Nothing is sent until the flow is collected, and collecting the same returned flow twice
        // sends two requests.
        return flow {
            emit(
                vodService.getVODAsset(
                    "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.pageBlocksVODProgramDetailsById(assetId)}"
                )
            )
        }
    }

    /**
     * Returns raw JsonObject, so callers must read the rating fields themselves. The asset id is
     * sent under the service's programId parameter.
     */
    override fun getVodAssetUserRating(assetId: String): Flow<JsonObject> {
        return flow {
            emit(
                vodService.getVODAssetRatingById(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.programRating()}",
                    programId = assetId
                )
            )
        }
    }

    /**
     * Takes no input and fetches the full list of age ratings from the getAges endpoint.
     */
    override fun getAllRatings(): Flow<List<AgeRatingResponse>> {
        return flow {
            emit(
                vodService.getAllVODAssetRating(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.getAges()}"
                )
            )
        }
    }

    /**
     * Shares the projectRelations endpoint with getProgramLabels. This method passes a single
     * assetId, while getProgramLabels passes an ids string to a different service method.
     */
    override fun getVodAssetActorsAndGenres(assetId: String): Flow<JsonObject> {
        return flow {
            emit(
                vodService.getVODAssetActorsAndGenres(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.projectRelations()}",
                    assetId = assetId
                )
            )
        }
    }

    /**
     * Unlike every other method here, no URL is built. getUserWatchHistory receives only the page
     * number, so baseUrl from PrilevelApiConfiguration is not applied in this class.
     */
    override suspend fun getUserWatchingHistory(page: Int): WatchHistoryResponse {
        return vodService.getUserWatchHistory(page = page)
    }

    /**
     * getVideosBySeasonId, getTrailersBySeasonId and getPromosBySeasonId send identical calls to
     * the same video endpoint. Which kind of video comes back depends only on the type value sent
     * as applyTo, so callers must pass the matching type. A null seasonId or type is forwarded as
     * null.
     */
    override suspend fun getVideosBySeasonId(page: Int, seasonId: String?, type: String?): VideoResponse {
        return vodService.getVideosBySeasonId(
            url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.video()}",
            requestedPage = page,
            id = seasonId,
            applyTo = type
        )
    }

    /**
     * Same request as getVideosBySeasonId. Only the caller's type argument makes the result
     * trailers.
     */
    override suspend fun getTrailersBySeasonId(page: Int, seasonId: String?, type: String?): VideoResponse {
        return vodService.getVideosBySeasonId(
            url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.video()}",
            requestedPage = page,
            id = seasonId,
            applyTo = type
        )
    }

    /**
     * Same request as getVideosBySeasonId. Only the caller's type argument makes the result
     * promos.
     */
    override suspend fun getPromosBySeasonId(page: Int, seasonId: String?, type: String?): VideoResponse {
        return vodService.getVideosBySeasonId(
            url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.video()}",
            requestedPage = page,
            id = seasonId,
            applyTo = type
        )
    }

    /**
     * Asset-level counterpart of the season methods: same video endpoint, but it goes through
     * getVideosByAssetId. getPromosByAssetId sends the identical call, so type again selects the
     * kind of video.
     */
    override suspend fun getTrailersByAssetId(page: Int, assetId: String?, type: String?): VideoResponse {
        return vodService.getVideosByAssetId(
            url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.video()}",
            requestedPage = page,
            id = assetId,
            applyTo = type
        )
    }

    /**
     * Identical to getTrailersByAssetId apart from the type the caller supplies.
     */
    override suspend fun getPromosByAssetId(page: Int, assetId: String?, type: String?): VideoResponse {
        return vodService.getVideosByAssetId(
            url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.video()}",
            requestedPage = page,
            id = assetId,
            applyTo = type
        )
    }

    /**
     * The URL and assetId are passed by position, so their order must match getAssetActors'
     * parameter order.
     */
    override fun getActorsWithDescription(assetId: String): Flow<AssetActorsResponse> {
        return flow {
            emit(
                vodService.getAssetActors(
                    "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.assetActorsWithDescription()}",
                    assetId
                )
            )
        }
    }

    /**
     * type, itemId and rate are packed into UserRatingRequest, the same request class that
     * unSetUserRating sends without a rate.
     */
    override fun setUserRating(itemId: String, rate: Int, type: String): Flow<BaseResponse> {
        return flow {
            emit(
                vodService.setUserRating(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.setItemRating()}",
                    body = UserRatingRequest(
                        type = type,
                        itemId = itemId,
                        rate = rate
                    )
                )
            )
        }
    }

    /**
     * rate is omitted, so UserRatingRequest's default for that field is what gets sent.
     */
    override fun unSetUserRating(itemId: String, type: String): Flow<BaseResponse> {
        return flow {
            emit(
                vodService.unSetUserRating(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.unsetItemRating()}",
                    body = UserRatingRequest(
                        type = type,
                        itemId = itemId
                    )
                )
            )
        }
    }

    /**
     * programId is an Int here, while most other ids in this class are Strings, so callers holding
     * a String id must convert it first.
     */
    override fun addProgramToFavourites(programId: Int): Flow<BaseResponse> {
        return flow {
            emit(
                vodService.addToFavourites(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.addToFavourites()}",
                    programId = programId
                )
            )
        }
    }

    /**
     * Mirror of addProgramToFavourites: the same Int id shape, sent to the removeFromFavourites
     * endpoint.
     */
    override fun removeProgramToFavourites(programId: Int): Flow<BaseResponse> {
        return flow {
            emit(
                vodService.removeFromFavourites(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.removeFromFavourites()}",
                    programId = programId
                )
            )
        }
    }

    /**
     * The id travels as program_id inside ProjectDataRequest, and the result is returned as raw
     * JSON for the caller to parse.
     */
    override fun getProgramData(programId: String): Flow<JsonObject> {
        return flow {
            emit(
                vodService.getProjectData(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.projectData()}",
                    body = ProjectDataRequest(
                        program_id = programId
                    )
                )
            )
        }
    }

    /**
     * genreId may be null and is forwarded unchanged. The page number is sent as requestedPage.
     */
    override suspend fun getLatestRelatedSeriesByGenre(page: Int, genreId: String?): VODLatestContentResponse {
        return vodService.getVODLatestContent(
            url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.vodLatestContent()}",
            requestedPage = page,
            genreId = genreId
        )
    }

    /**
     * Paged list of favourites. The page argument is forwarded as is, with no bounds check here.
     */
    override suspend fun getMyFavouritesList(page: Int): MyFavouritesResponse {
        return vodService.getMyFavouritesList(
            url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.favouritesList()}",
            page = page
        )
    }

    /**
     * Removes one program from watch history via the memberClearVideoHistory endpoint, wrapping
     * the id in ClearHistoryRequest.
     */
    override fun removeFromWatchHistory(programId: String): Flow<BaseResponse> {
        return flow {
            emit(
                vodService.removeFromWatchHistory(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.memberClearVideoHistory()}",
                    body = ClearHistoryRequest(program_id = programId)
                )
            )
        }
    }

    /**
     * Reuses the video endpoint of the season and asset methods but sends only an id, with no page
     * or applyTo.
     */
    override suspend fun getVideoByVideoId(videoId: String?): VideoResponse {
        return vodService.getVideoByVideoId(
            url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.video()}",
            id = videoId
        )
    }

    /**
     * Asset id, type and page travel together in CommentsRequest rather than as separate
     * parameters.
     */
    override suspend fun getCommentsForAsset(assetId: String?, type: String?, page: Int): CommentsResponse {
        return vodService.getCommentsForVideoId(
            url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.getCommentsForAsset()}",
            body = CommentsRequest(
                applyTo = type,
                id = assetId,
                requestedPage = page
            )
        )
    }

    /**
     * Uses the same getCommentsForAsset endpoint as top-level comments. The request differs only
     * by the parentId field in SubCommentsRequest and by the service method called.
     */
    override suspend fun getSubCommentsForAsset(parentId: String?, assetId: String?, type: String?, page: Int): CommentsResponse {
        return vodService.getSubCommentsForVideoId(
            url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.getCommentsForAsset()}",
            body = SubCommentsRequest(
                applyTo = type,
                id = assetId,
                parentId = parentId,
                requestedPage = page
            )
        )
    }

    /**
     * parentId is nullable and forwarded unchanged, alongside the same applyTo and id fields the
     * read methods use. The comment text is sent as text.
     */
    override fun addCommentForAsset(type: String, assetId: String, parentId: String?, comment: String): Flow<AddedCommentResponse> {
        return flow {
            emit(
                vodService.addCommentForVideoId(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.addCommentToAsset()}",
                    body = AddCommentsRequest(
                        applyTo = type,
                        id = assetId,
                        parentId = parentId,
                        text = comment
                    )
                )
            )
        }
    }

    /**
     * Identifies the comment by commentId but still sends type and assetId. The new text is sent
     * in the text field.
     */
    override fun editCommentForAsset(type: String, assetId: String, commentId: String, comment: String): Flow<AddedCommentResponse> {
        return flow {
            emit(
                vodService.editCommentForVideoId(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.editCommentToAsset()}",
                    body = EditCommentsRequest(
                        applyTo = type,
                        id = assetId,
                        commentId = commentId,
                        text = comment
                    )
                )
            )
        }
    }

    /**
     * Only the comment id is sent, as comment_id. No asset id or type is included.
     */
    override fun deleteCommentForAsset(commentId: String): Flow<BaseResponse> {
        return flow {
            emit(
                vodService.deleteCommentForVideo(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.deleteCommentToAsset()}",
                    comment_id = commentId
                )
            )
        }
    }

    /**
     * ids is passed as a single string, so any joining of several ids must happen before this
     * call.
     */
    override fun getProgramLabels(ids: String): Flow<JsonObject> {
        return flow {
            emit(
                vodService.getProgramLabels(
                    url = "${PrilevelApiConfiguration.baseUrl}${PrilevelApiConfiguration.endpointsConfigurations.projectRelations()}",
                    ids = ids
                )
            )
        }
    }
}
