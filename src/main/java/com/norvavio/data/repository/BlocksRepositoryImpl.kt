/*
 * Implements BlocksRepository by turning remote block, VOD and search responses into domain
 * models. Most methods take a Flow from a remote data source, map each emission through an
 * injected mapper and add handleErrors; single calls are first wrapped in flow builders. Paged
 * lists go through pager, which gives Paging 3 a factory for a source that receives the data
 * source, VODRepository and mappers it needs. The Gson instance is used only to decode program
 * data.
 */
package com.norvavio.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norvavio.data.data.mapper.block.BlockMapper
import com.norvavio.data.data.mapper.block.BlocksMapperV2
import com.norvavio.data.data.mapper.block.GenreMapper
import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.data.data.mapper.block.SearchResultsMapper
import com.norvavio.data.data.mapper.clips.ClipsMapper
import com.norvavio.data.data.mapper.programSchedule.ProgramScheduleMapper
import com.norvavio.data.data.response.defaultResponse.clips.ClipsobjectsItem
import com.norvavio.data.data.response.defaultResponse.homeBlock.GenreAssetsBlockResponse
import com.norvavio.data.dataSource.paging.ProgramsByGenrePagingSource
import com.norvavio.data.dataSource.paging.SearchBlocksPagingSource
import com.norvavio.data.dataSource.paging.SearchDataPagingSource
import com.norvavio.data.dataSource.paging.SeeAllProgramsPagingSource
import com.norvavio.data.dataSource.paging.SeeAllVideosPagingSource
import com.norvavio.data.dataSource.remote.BlocksRemoteDataSource
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.network.utils.NetworkExceptionHandler
import com.norvavio.domain.entity.block.Block
import com.norvavio.domain.entity.block.GenreAssetBlock
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.broadcaster.Broadcaster
import com.norvavio.domain.entity.broadcaster.BroadcasterData
import com.norvavio.domain.entity.search.Genre
import com.norvavio.domain.entity.search.SearchBlocksEntity
import com.norvavio.domain.entity.search.SearchEntity
import com.norvavio.domain.entity.search.SearchItemEntity
import com.norvavio.domain.entity.vod.ProgramData
import com.norvavio.domain.entity.vod.ProgramScheduleItem
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.repository.VODRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Pages of blocks mapped to the domain's blocks, and what is shown in them. Flows map failures to
 * UseCaseException; paged lists build a new paging source on each refresh.
 */
class BlocksRepositoryImpl(
    private val blocksRemoteDataSource: BlocksRemoteDataSource,
    private val vodRemoteDataSource: VODRemoteDataSource,
    private val vodRepository: VODRepository,
    private val blockMapper: BlockMapper,
    private val blocksMapperV2: BlocksMapperV2,
    private val genreMapper: GenreMapper,
    private val labelsMapper: LabelsMapper,
    private val searchResultsMapper: SearchResultsMapper,
    private val clipsMapper: ClipsMapper,
    private val programScheduleMapper: ProgramScheduleMapper,
    private val gson: Gson,
) : BlocksRepository {

    /**
     * Every paged list shares this config: pages of 20 items, with the next page requested once
     * the user is within 2 items of the loaded end. The argument is a factory rather than a source
     * because an invalidated PagingSource cannot load again.
     */
    private fun <T : Any> pager(source: () -> PagingSource<Int, T>): Flow<PagingData<T>> =
        Pager(config = PagingConfig(pageSize = 20, prefetchDistance = 2), pagingSourceFactory = source).flow

    /**
     * catch only sees upstream exceptions, meaning the remote call and any map placed before it,
     * so mapper failures are converted too. Errors thrown by the collector pass through, and the
     * block emits no fallback item.
     */
    private fun <T> Flow<T>.handleErrors(): Flow<T> =
        catch { any -> NetworkExceptionHandler.createFromThrowable(any) }

    /**
     * getHomeBlock feeds both this and getHomeBlocksV2; they differ only in the mapper,
     * BlockMapper here and BlocksMapperV2 there.
     */
    override fun getHomeBlocks(): Flow<List<Block>> =
        blocksRemoteDataSource.getHomeBlock().map(blockMapper::mapFromObject).handleErrors()

    override fun getHomeBlocksV2(): Flow<List<BlockV2>> =
        blocksRemoteDataSource.getHomeBlock().map(blocksMapperV2::mapFromObject).handleErrors()

    override fun getKidsHomeBlocksV2(): Flow<List<BlockV2>> =
        blocksRemoteDataSource.getKidsHomeBlock().map(blocksMapperV2::mapFromObject).handleErrors()

    /**
     * This and the page-block methods down to getSectionsBlock share one shape: a remote Flow,
     * BlocksMapperV2 per emission, then handleErrors.
     */
    override fun getProgramsPageBlock(): Flow<List<BlockV2>> =
        blocksRemoteDataSource.getProgramsPageBlock().map(blocksMapperV2::mapFromObject).handleErrors()

    override fun getSeriesPageBlock(): Flow<List<BlockV2>> =
        blocksRemoteDataSource.getSeriesPageBlock().map(blocksMapperV2::mapFromObject).handleErrors()

    override fun getMoviesPageBlock(): Flow<List<BlockV2>> =
        blocksRemoteDataSource.getMoviesPageBlock().map(blocksMapperV2::mapFromObject).handleErrors()

    override fun getExplorePageBlock(): Flow<List<BlockV2>> =
        blocksRemoteDataSource.getExplorePageBlock().map(blocksMapperV2::mapFromObject).handleErrors()

    override fun getPodcastsPageBlock(): Flow<List<BlockV2>> =
        blocksRemoteDataSource.getPodcastsPageBlock().map(blocksMapperV2::mapFromObject).handleErrors()

    override fun getChannelPageBlock(id: String): Flow<List<BlockV2>> =
        blocksRemoteDataSource.getChannelPageBlock(id).map(blocksMapperV2::mapFromObject).handleErrors()

    override fun getBlocksByEndpoint(endpoint: String): Flow<List<BlockV2>> =
        blocksRemoteDataSource.getBlocksByEndpoint(endpoint).map(blocksMapperV2::mapFromObject).handleErrors()

    override fun getSectionsBlock(id: String): Flow<List<BlockV2>> =
        blocksRemoteDataSource.getSectionBlock(id).map(blocksMapperV2::mapFromObject).handleErrors()

    /**
     * All nine arguments reach the data source in the same order; only layout is non-null.
     */
    override fun getPageBlock(
        id: String?, layout: String, mpa: Int?, presetBlock: String?, page: Int?,
        section: String?, genre: String?, contentType: String?, channel: String?,
    ): Flow<List<BlockV2>> =
        blocksRemoteDataSource.getPageBlock(id, layout, mpa, presetBlock, page, section, genre, contentType, channel)
            .map(blocksMapperV2::mapFromObject).handleErrors()

    /**
     * The flow builder makes a cold single-value Flow: the request runs when collected and again
     * on each new collection. The response list is emitted unmapped.
     */
    override fun getSectionAssets(id: String, page: Int): Flow<List<GenreAssetsBlockResponse>> =
        flow { emit(blocksRemoteDataSource.getSectionAssets(id, page)) }.handleErrors()

    override fun getGenreAssets(id: String, page: Int): Flow<List<GenreAssetsBlockResponse>> =
        flow { emit(blocksRemoteDataSource.getGenreAssets(id, page, null)) }.handleErrors()

    /**
     * The outer map runs per emission and the inner one per genre, so 5 genre responses become 5
     * Genre objects in the same order.
     */
    override fun getGenres(): Flow<List<Genre>> =
        blocksRemoteDataSource.getGenres().map { genres -> genres.map(genreMapper::mapFromObject) }.handleErrors()

    /** The program data comes keyed by program id, each value a ProgramData. */
    override fun getProgramData(programIds: String): Flow<List<ProgramData>> =
        vodRemoteDataSource.getProgramData(programIds)
            .map { json -> json.entrySet().map { gson.fromJson(it.value, ProgramData::class.java) } }
            .handleErrors()

    override fun getActorsAndGenre(programIds: String): Flow<JsonObject> =
        blocksRemoteDataSource.getActorsAndGenres(programIds).handleErrors()

    override fun getProgramsByGenre(id: String, channelId: String?): Flow<PagingData<GenreAssetBlock>> =
        pager { ProgramsByGenrePagingSource(id, channelId, vodRepository, labelsMapper, blocksRemoteDataSource) }

    /**
     * getSeeAllPrograms and getSeeAllVideos take the same four filters and differ only in the
     * paging source they build.
     */
    override fun getSeeAllPrograms(
        genre: String?, contentType: String?, section: String?, channel: String?
    ): Flow<PagingData<BlockV2.GridItems.GridItemsBlockItem>> =
        pager { SeeAllProgramsPagingSource(blocksRemoteDataSource, blocksMapperV2, genre, contentType, section, channel) }

    override fun getSeeAllVideos(
        genre: String?, contentType: String?, section: String?, channel: String?
    ): Flow<PagingData<BlockV2.GridItems.GridItemsBlockItem>> =
        pager { SeeAllVideosPagingSource(blocksRemoteDataSource, blocksMapperV2, genre, contentType, section, channel) }

    /** The broadcaster and their programs come in one response, shown as one page. */
    override fun getBroadcaster(id: String, channelId: String?): Flow<PagingData<BroadcasterData>> =
        flow {
            // One request returns both the broadcaster and the program list; it runs on every
            // collection.
            val response = blocksRemoteDataSource.getBroadcasterData(id, channelId)
            // A missing broadcaster stays null in BroadcasterData; otherwise fullName, image and
            // description are copied across.
            val broadcaster = response.broadcaster?.let {
                Broadcaster(fullName = it.fullName, image = it.image, description = it.description)
            }
            // orEmpty keeps programs non-null: a response without a programs list yields an empty
            // list.
            val programs = response.programs.orEmpty().map {
                BroadcasterData.Program(id = it.id, title = it.title, image = it.image, type = it.type)
            }
            // PagingData.from builds static paging data, so this flow emits one item holding a
            // single BroadcasterData, and no further pages are loaded.
            emit(PagingData.from(listOf(BroadcasterData(broadcaster, programs))))
        }.handleErrors()

    /**
     * An empty string is passed as the first argument. channelImage comes from the first schedule
     * entry's logo, so an empty schedule gives a null image while the full list still goes through
     * ProgramScheduleMapper.
     */
    override fun getProgramSchedule(id: String): Flow<ProgramScheduleItem> =
        blocksRemoteDataSource.getProgramScheduleBlock("", id).map { schedule ->
            ProgramScheduleItem(
                channelImage = schedule.firstOrNull()?.logo,
                programScheduleListItem = programScheduleMapper.mapFromObject(schedule)
            )
        }.handleErrors()

    override fun getClips(): Flow<List<ClipsobjectsItem>> =
        flow { emit(clipsMapper.mapFromObject(blocksRemoteDataSource.getClips())) }.handleErrors()

    /**
     * The mapper yields a list; only its first clip is emitted, and an empty list emits null.
     */
    override fun getClipDetails(pageName: String, id: String): Flow<ClipsobjectsItem?> =
        blocksRemoteDataSource.getClipDetails(pageName, id)
            .map { clipsMapper.mapFromObject(it).firstOrNull() }.handleErrors()

    /**
     * Unpaged search. The arguments are reordered for the data source: like, null for the next two
     * parameters, type, contentType, the fixed string "1", and genre last.
     */
    override fun getSearchResults(like: String?, genre: String?, type: String?, contentType: String?): Flow<SearchEntity> =
        blocksRemoteDataSource.getSearchResults(like, null, null, type, contentType, "1", genre)
            .map(searchResultsMapper::mapFromObject).handleErrors()

    override fun getSearchResultsPaging(
        like: String?, genre: String?, type: String?, contentType: String?, sortBy: String?, sortDirection: String?
    ): Flow<PagingData<SearchItemEntity>> = pager {
        // The constructor takes like after contentType, unlike this method's order, so match
        // positions when adding a parameter.
        SearchDataPagingSource(
            blocksRemoteDataSource, vodRepository, labelsMapper, genre, type, contentType, like, sortBy, sortDirection
        )
    }

    override fun getSearchBlocksPaging(
        query: String, mpa: Int?, actor: String?, genre: String?,
        episodesFlag: Boolean, projectsFlag: Boolean, relatedProjectsFlag: Boolean
    ): Flow<PagingData<SearchBlocksEntity>> = pager {
        // Unlike the other paged searches, this source gets no mapper or VODRepository.
        SearchBlocksPagingSource(
            blocksRemoteDataSource, query, mpa, actor, genre, episodesFlag, projectsFlag, relatedProjectsFlag
        )
    }
}
