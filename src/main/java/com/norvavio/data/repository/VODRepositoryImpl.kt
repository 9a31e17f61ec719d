/*
 * Turns the remote data sources' VOD calls into this repository's domain results, in three shapes.
 * Plain reads return the data source's flow with handleErrors added. Change calls (watch history,
 * favourites, ratings, comments) map each response's set and message into a domain Set before
 * handleErrors. Lists go through pager with a paging source built over the data sources.
 * getVideoByVideoId is the one suspend call, and it converts failures with try and catch instead.
 */
package com.norvavio.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.google.gson.JsonObject
import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.video.VideoResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.data.dataSource.paging.CommentsPagingSource
import com.norvavio.data.dataSource.paging.EpisodePagingSource
import com.norvavio.data.dataSource.paging.MyFavouritesListPagingSource
import com.norvavio.data.dataSource.paging.ProgramPromoPagingSource
import com.norvavio.data.dataSource.paging.ProgramTrailerPagingSource
import com.norvavio.data.dataSource.paging.SeasonPromoPagingSource
import com.norvavio.data.dataSource.paging.SeasonTrailerPagingSource
import com.norvavio.data.dataSource.paging.SubCommentsPagingSource
import com.norvavio.data.dataSource.paging.VODByGenrePagingSource
import com.norvavio.data.dataSource.paging.WatchHistoryPagingSource
import com.norvavio.data.dataSource.remote.BlocksRemoteDataSource
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.block.WatchHistory
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.entity.video.Video
import com.norvavio.domain.entity.vod.Comment
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.repository.VODRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Programs, videos, comments and the user's marks on them. Flows map failures to
 * UseCaseException; paged lists build a new paging source on each refresh.
 */
class VODRepositoryImpl(
    private val vodRemoteDataSource: VODRemoteDataSource,
    private val blocksRemoteDataSource: BlocksRemoteDataSource,
    private val labelsMapper: LabelsMapper,
) : VODRepository {

    /**
     * Every paged list shares this config: pages of 20, and the next page is asked for once an
     * item within 2 of the loaded end is read, so with 20 items loaded, reading index 18 starts
     * page two.
     */
    private fun <T : Any> pager(source: () -> PagingSource<Int, T>): Flow<PagingData<T>> =
        Pager(config = PagingConfig(pageSize = 20, prefetchDistance = 2), pagingSourceFactory = source).flow

    /**
     * catch sees only exceptions from the flow upstream of it, so the change calls put it after
     * map to cover the mapping too; failures thrown by the collector itself are not caught here.
     */
    private fun <T> Flow<T>.handleErrors(): Flow<T> =
        catch { any -> NetworkExceptionHandler.createFromThrowable(any) }

    override fun getProgramLabels(programIds: String): Flow<JsonObject> =
        vodRemoteDataSource.getProgramLabels(programIds).handleErrors()

    override fun getVodAsset(assetId: String): Flow<List<VODAssetPageResponse>> =
        vodRemoteDataSource.getVodAsset(assetId).handleErrors()

    override fun getAllRatings(): Flow<List<AgeRatingResponse>> =
        vodRemoteDataSource.getAllRatings().handleErrors()

    override fun getProgramData(assetId: String): Flow<JsonObject> =
        vodRemoteDataSource.getProgramData(assetId).handleErrors()

    override fun getVodAssetUserRating(assetId: String): Flow<JsonObject> =
        vodRemoteDataSource.getVodAssetUserRating(assetId).handleErrors()

    /** The program's relations and its seasons' come in one call, keyed by id. */
    override fun getActorsAndGenre(seasonsId: List<String>, assetId: String): Flow<JsonObject> =
        vodRemoteDataSource.getVodAssetActorsAndGenres((listOf(assetId) + seasonsId).joinToString(","))
            .handleErrors()

    override fun getActorsWithDescription(assetId: String): Flow<AssetActorsResponse> =
        vodRemoteDataSource.getActorsWithDescription(assetId).handleErrors()

    /**
     * A suspend call has no flow to attach catch to, so failures are caught here and rethrown as
     * whatever createFromThrowable builds.
     */
    override suspend fun getVideoByVideoId(videoId: String): VideoResponse = try {
        vodRemoteDataSource.getVideoByVideoId(videoId)
    } catch (e: Exception) {
        // Exception covers CancellationException as well, so a cancelled call is converted too;
        // Errors are not caught.
        throw NetworkExceptionHandler.createFromThrowable(e)
    }

    /**
     * The promo, trailer and episode lists all hand the id and type straight to their own paging
     * source; type is not checked here.
     */
    override fun getProgramPromosById(assetId: String, type: String): Flow<PagingData<Video>> =
        pager { ProgramPromoPagingSource(vodRemoteDataSource, assetId, type) }

    override fun getSeasonPromosById(seasonId: String, type: String): Flow<PagingData<Video>> =
        pager { SeasonPromoPagingSource(vodRemoteDataSource, seasonId, type) }

    override fun getProgramTrailersById(assetId: String, type: String): Flow<PagingData<Video>> =
        pager { ProgramTrailerPagingSource(vodRemoteDataSource, assetId, type) }

    override fun getSeasonTrailersById(seasonId: String, type: String): Flow<PagingData<Video>> =
        pager { SeasonTrailerPagingSource(vodRemoteDataSource, seasonId, type) }

    override fun getVideosBySeasonId(seasonId: String, type: String): Flow<PagingData<Video>> =
        pager { EpisodePagingSource(vodRemoteDataSource, seasonId, type) }

    /** The newest programs of a genre, less the one being shown. */
    override fun getVODByGenre(genre: String, excludedAssetId: String?): Flow<PagingData<VODAsset>> =
        pager {
            // Unlike the other sources, this one reads from the blocks data source and is also
            // given this repository and the labels mapper; type and like are passed as null.
            VODByGenrePagingSource(
                blocksRemoteDataSource, this, labelsMapper, genre = genre, type = null, like = null,
                sortBy = "published", sortDirection = "desc", excludedAssetId = excludedAssetId
            )
        }

    /**
     * Takes no id or filter; like the genre list, its source is given this repository and the
     * labels mapper.
     */
    override fun getMyFavouritesList(): Flow<PagingData<VODAsset>> =
        pager { MyFavouritesListPagingSource(vodRemoteDataSource, this, labelsMapper) }

    /**
     * Watch history needs only the VOD data source; unlike favourites, no labels mapper is passed.
     */
    override fun getWatchHistory(): Flow<PagingData<WatchHistory>> =
        pager { WatchHistoryPagingSource(vodRemoteDataSource) }

    /**
     * Each change call keeps only set and message of the response; for example a response with set
     * 1 and message "Removed" becomes Set(1, "Removed").
     */
    override fun removeFromWatchHistory(programId: String): Flow<Set> =
        vodRemoteDataSource.removeFromWatchHistory(programId).map { Set(it.set, it.message) }.handleErrors()

    /**
     * Favourites take the program id as an Int, while watch history and ratings take Strings.
     */
    override fun addProgramToFavourites(programId: Int): Flow<Set> =
        vodRemoteDataSource.addProgramToFavourites(programId).map { Set(it.set, it.message) }.handleErrors()

    override fun removeProgramFromFavourites(programId: Int): Flow<Set> =
        vodRemoteDataSource.removeProgramToFavourites(programId).map { Set(it.set, it.message) }.handleErrors()

    /**
     * rate is passed through unchanged; no range is checked here.
     */
    override fun setUserRating(itemId: String, rate: Int, type: String): Flow<Set> =
        vodRemoteDataSource.setUserRating(itemId, rate, type).map { Set(it.set, it.message) }.handleErrors()

    override fun unsetUserRating(itemId: String, type: String): Flow<Set> =
        vodRemoteDataSource.unSetUserRating(itemId, type).map { Set(it.set, it.message) }.handleErrors()

    /**
     * Top-level comments of an asset; replies to one come from getSubComments.
     */
    override fun getComments(assetId: String, type: String): Flow<PagingData<Comment>> =
        pager { CommentsPagingSource(vodRemoteDataSource, assetId, type) }

    /**
     * The source takes assetId before parentId, the reverse of this method's first two parameters,
     * so keep that order when editing.
     */
    override fun getSubComments(parentId: String, assetId: String, type: String): Flow<PagingData<Comment>> =
        pager { SubCommentsPagingSource(vodRemoteDataSource, assetId, parentId, type) }

    /**
     * parentId may be null and is passed to the data source unchanged.
     */
    override fun addComment(type: String, assetId: String, parentId: String?, comment: String): Flow<Set> =
        vodRemoteDataSource.addCommentForAsset(type, assetId, parentId, comment)
            .map { Set(it.set, it.message) }.handleErrors()

    /**
     * Edits address the comment by commentId together with type and assetId, while delete needs
     * the commentId alone.
     */
    override fun editComment(type: String, assetId: String, commentId: String, comment: String): Flow<Set> =
        vodRemoteDataSource.editCommentForAsset(type, assetId, commentId, comment)
            .map { Set(it.set, it.message) }.handleErrors()

    override fun deleteComment(commentId: String): Flow<Set> =
        vodRemoteDataSource.deleteCommentForAsset(commentId).map { Set(it.set, it.message) }.handleErrors()
}
