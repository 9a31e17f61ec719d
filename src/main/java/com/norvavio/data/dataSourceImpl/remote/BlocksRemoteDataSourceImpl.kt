/*
 * Builds request URLs for content pages, catalog lists, search and clips, and hands each one to
 * BlocksService, which performs the call and returns the parsed response. Each method joins the
 * base URL with a path from endpointsConfigurations, or with a path the caller supplies, and
 * forwards any filters as separate arguments. Methods that return Flow wrap one service call in a
 * cold flow that emits once. Suspend methods return the service result directly. The class keeps
 * no state of its own, so calls can be made in any order.
 */
package com.norvavio.data.dataSourceImpl.remote

import com.google.gson.JsonObject
import com.norvavio.PrilevelApiConfiguration
import com.norvavio.PrilevelApiConfiguration.endpointsConfigurations
import com.norvavio.data.data.response.defaultResponse.actorsAndGenres.Genres
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.broadcaster.BroadcasterResponse
import com.norvavio.data.data.response.defaultResponse.clips.ClipsResponseItem
import com.norvavio.data.data.response.defaultResponse.homeBlock.GenreAssetsBlockResponse
import com.norvavio.data.data.response.defaultResponse.homeBlock.HomeBlockResponse
import com.norvavio.data.data.response.defaultResponse.programschedule.ProgramScheduleResponseItem
import com.norvavio.data.data.response.defaultResponse.search.SearchResponse
import com.norvavio.data.dataSource.remote.BlocksRemoteDataSource
import com.norvavio.data.network.service.BlocksService
import com.norvavio.domain.entity.player.blocks.BlockEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Remote source for page blocks, search, genres, ages, clips and schedules. Every request URL is
 * PrilevelApiConfiguration.baseUrl with an endpoint path appended directly, with no separator added
 * between them.
 */
class BlocksRemoteDataSourceImpl(
    private val blocksService: BlocksService
) : BlocksRemoteDataSource {

    /**
     * The flow is cold, so no request is sent until it is collected, and each new collection sends
     * it again. A service exception reaches the collector instead of the caller of this method.
     */
    override fun getHomeBlock(): Flow<HomeBlockResponse> {
        return flow {
            emit(
                blocksService.getHomePageBlock(
                    "${PrilevelApiConfiguration.baseUrl}${endpointsConfigurations.mainPageBlocks()}"
                )
            )
        }
    }

    /**
     * This is the only page method that calls getKidsHomePageBlock. The other page methods below
     * call getHomePageBlock with a different path.
     */
    override fun getKidsHomeBlock(): Flow<HomeBlockResponse> {
        return flow {
            emit(
                blocksService.getKidsHomePageBlock(
                    "${PrilevelApiConfiguration.baseUrl}${endpointsConfigurations.kidsMainPageBlocks()}"
                )
            )
        }
    }


    /**
     * Programs, series, movies, explore and podcasts all go through the same service call and
     * response type, and differ only in the endpoint path.
     */
    override fun getProgramsPageBlock(): Flow<HomeBlockResponse> {
        return flow {
            emit(
                blocksService.getHomePageBlock(
                    "${PrilevelApiConfiguration.baseUrl}${endpointsConfigurations.programsPageBlock()}"
                )
            )
        }
    }

    /**
     * The request is sent once per collection, in the same way as getHomeBlock.
     */
    override fun getSeriesPageBlock(): Flow<HomeBlockResponse> {
        return flow {
            emit(
                blocksService.getHomePageBlock(
                    "${PrilevelApiConfiguration.baseUrl}${endpointsConfigurations.seriesPageBlock()}"
                )
            )
        }
    }

    /**
     * Movies share the generic home-page service call, so their response is parsed as a
     * HomeBlockResponse.
     */
    override fun getMoviesPageBlock(): Flow<HomeBlockResponse> {
        return flow {
            emit(
                blocksService.getHomePageBlock(
                    "${PrilevelApiConfiguration.baseUrl}${endpointsConfigurations.moviesPageBlock()}"
                )
            )
        }
    }

    /**
     * The explore page goes through the same path-only variant as the other page methods.
     */
    override fun getExplorePageBlock(): Flow<HomeBlockResponse> {
        return flow {
            emit(
                blocksService.getHomePageBlock(
                    "${PrilevelApiConfiguration.baseUrl}${endpointsConfigurations.explorePageBlock()}"
                )
            )
        }
    }

    /**
     * Podcasts also use getHomePageBlock, so any change to that service method affects this page
     * too.
     */
    override fun getPodcastsPageBlock(): Flow<HomeBlockResponse> {
        return flow {
            emit(
                blocksService.getHomePageBlock(
                    "${PrilevelApiConfiguration.baseUrl}${endpointsConfigurations.podcastsPageBlock()}"
                )
            )
        }
    }

    /**
     * The channel id goes only into the path through channelPageBlock(id), and nothing else is
     * sent as a parameter.
     */
    override fun getChannelPageBlock(id: String): Flow<HomeBlockResponse> {
        return flow {
            emit(
                blocksService.getHomePageBlock(
                    "${PrilevelApiConfiguration.baseUrl}${endpointsConfigurations.channelPageBlock(id)}"
                )
            )
        }
    }

    /**
     * The endpoint string is appended to the base URL exactly as given. It therefore has to match
     * the format of the paths that endpointsConfigurations returns, because nothing is added
     * between the two parts.
     */
    override fun getBlocksByEndpoint(endpoint: String): Flow<HomeBlockResponse> {
        return flow {
            emit(
                blocksService.getHomePageBlock(
                    "${PrilevelApiConfiguration.baseUrl}${endpoint}"
                )
            )
        }
    }

    /**
     * This uses the same path as getSectionAssets, but calls getSectionBlocks without a page. The
     * result is the section's block layout and not a page of its assets.
     */
    override fun getSectionBlock(id: String): Flow<HomeBlockResponse> {
        return flow {
            emit(
                blocksService.getSectionBlocks(
                    "${PrilevelApiConfiguration.baseUrl}${
                        endpointsConfigurations.pageBlocksVODSectionById(
                            id
                        )
                    }"
                )
            )
        }
    }

    /**
     * The schedule path is built from the id alone, through scheduleBlock(id).
     */
    override fun getProgramScheduleBlock(
        pageName: String,
        id: String
    ): Flow<List<ProgramScheduleResponseItem>> {
        return flow {
            emit(
                blocksService.getProgramSchedule(
                    "${PrilevelApiConfiguration.baseUrl}${
                        endpointsConfigurations.scheduleBlock(
                            id
                        )
                    }"
                )
            )
        }
    }


    /**
     * Unlike the Flow methods, this call runs at once when invoked from a coroutine. The page
     * number and the nullable channelId are passed to the service next to the path that genre id
     * builds.
     */
    override suspend fun getGenreAssets(
        id: String,
        page: Int,
        channelId: String?
    ): List<GenreAssetsBlockResponse> {
        return blocksService.getGenreAssets(
            "${PrilevelApiConfiguration.baseUrl}${
                endpointsConfigurations.pageBlocksVODGenreById(id)
            }",
            page,
            channelId
        )
    }

    /**
     * This shares the section path with getSectionBlock, but asks getSectionAssets for one
     * numbered page of assets.
     */
    override suspend fun getSectionAssets(id: String, page: Int): List<GenreAssetsBlockResponse> {
        return blocksService.getSectionAssets(
            "${PrilevelApiConfiguration.baseUrl}${
                endpointsConfigurations.pageBlocksVODSectionById(id)
            }",
            page
        )
    }

    /**
     * This sends the same request as getSearchResultsFlowLess, with the arguments in the same
     * positional order. The only difference is that this one is a cold, single-emission Flow.
     */
    override fun getSearchResults(
        like: String?,
        sort_by: String?,
        sort_dir: String?,
        type: String?,
        contentType: String?,
        page: String?,
        genre: String?
    ): Flow<SearchResponse> {
        return flow {
            emit(
                blocksService.getSearchResults(
                    "${PrilevelApiConfiguration.baseUrl}${
                        endpointsConfigurations.search()
                    }",
                    like,
                    sort_by,
                    sort_dir,
                    type,
                    contentType,
                    page,
                    genre
                )
            )
        }
    }


    /**
     * This is the suspend form of getSearchResults, for callers that already run in a coroutine
     * and want the SearchResponse directly.
     */
    override suspend fun getSearchResultsFlowLess(
        like: String?,
        sort_by: String?,
        sort_dir: String?,
        type: String?,
        contentType: String?,
        page: String?,
        genre: String?
    ): SearchResponse {
        return blocksService.getSearchResults(
            "${PrilevelApiConfiguration.baseUrl}${
                endpointsConfigurations.search()
            }",
            like,
            sort_by,
            sort_dir,
            type,
            contentType,
            page,
            genre
        )
    }

    /**
     * The three Boolean flags are turned into integers, with true as 1 and false as 0. A null flag
     * stays null. For example, episodesFlag = true, projectsFlag = false and relatedProjectsFlag =
     * null become is_episodes = 1, is_project = 0 and is_related_project = null.
     */
    override suspend fun getSearchBlocks(
        query: String?,
        page: String?,
        mpa: Int?,
        actor: String?,
        genre: String?,
        episodesFlag: Boolean?,
        projectsFlag: Boolean?,
        relatedProjectsFlag: Boolean?
    ): List<BlockEntity> {
        return blocksService.getSearchBlocks(
            "${PrilevelApiConfiguration.baseUrl}${
                endpointsConfigurations.searchBlocks()
            }",
            query = query,
            page = page,
            mpa = mpa,
            actor = actor,
            genre = genre,
            is_episodes = episodesFlag?.let { if (it) 1 else 0 },
            is_project = projectsFlag?.let { if (it) 1 else 0 },
            is_related_project = relatedProjectsFlag?.let { if (it) 1 else 0 }
        )
    }

    /**
     * Each collection fetches the full genre list as a single ArrayList emission.
     */
    override fun getGenres(): Flow<ArrayList<Genres>> {
        return flow {
            emit(
                blocksService.getGenres(
                    "${PrilevelApiConfiguration.baseUrl}${
                        endpointsConfigurations.genre()
                    }"
                )
            )
        }
    }

    /**
     * Age ratings are fetched the same way as genres: one request and one list emitted per
     * collection.
     */
    override fun getAges(): Flow<ArrayList<AgeRatingResponse>> {
        return flow {
            emit(
                blocksService.getAges(
                    "${PrilevelApiConfiguration.baseUrl}${
                        endpointsConfigurations.getAges()
                    }"
                )
            )
        }
    }

    /**
     * This calls the same search endpoint as getSearchResults, but adds excludedAssetId. It passes
     * no contentType, so the service's default value for that parameter is used. Named arguments
     * keep each value bound to the right service parameter even though some are left out.
     */
    override suspend fun getRelatedAssets(
        like: String?,
        sortBy: String?,
        sortDir: String?,
        type: String?,
        page: String?,
        genre: String?,
        excludedAssetId: String?
    ): SearchResponse {
        return blocksService.getSearchResults(
            "${PrilevelApiConfiguration.baseUrl}${
                endpointsConfigurations.search()
            }",
            like = like,
            sortBy = sortBy,
            sortDir = sortDir,
            type = type,
            page = page,
            genre = genre,
            excludedAssetId = excludedAssetId
        )
    }

    /**
     * The arguments are positional, so their order (genre, page, contentType, section, channel)
     * must match the parameter order of getSeeAllPage. Here page is a String, while getPageBlock
     * takes an Int page.
     */
    override suspend fun getSeeAllProgramsPage(
        genre: String?,
        page: String?,
        contentType: String?,
        section: String?,
        channel: String?
    ): HomeBlockResponse {
        return blocksService.getSeeAllPage(
            "${PrilevelApiConfiguration.baseUrl}${
                endpointsConfigurations.seeAllProgramsPageBlock()
            }",
            genre,
            page,
            contentType,
            section,
            channel
        )
    }

    /**
     * This is the same call as getSeeAllProgramsPage, but with the videos path. Both share
     * getSeeAllPage and its argument order.
     */
    override suspend fun getSeeAllVideosPage(
        genre: String?,
        page: String?,
        contentType: String?,
        section: String?,
        channel: String?
    ): HomeBlockResponse {
        return blocksService.getSeeAllPage(
            "${PrilevelApiConfiguration.baseUrl}${
                endpointsConfigurations.seeAllVideosPageBlock()
            }",
            genre,
            page,
            contentType,
            section,
            channel
        )
    }

    /**
     * The broadcaster id goes into the path, and the nullable channelId is passed to the service
     * as a separate argument.
     */
    override suspend fun getBroadcasterData(
        id: String,
        channelId: String?
    ): BroadcasterResponse {
        return blocksService.getBroadcasterData(
            "${PrilevelApiConfiguration.baseUrl}${
                endpointsConfigurations.broadcasterData(id)
            }",
            channelId
        )
    }

    /**
     * This takes no input. The clip list comes from one fixed endpoint.
     */
    override suspend fun getClips(): List<ClipsResponseItem> {
        return blocksService.getClips(
            "${PrilevelApiConfiguration.baseUrl}${
                endpointsConfigurations.getClips()
            }"
        )
    }

    /**
     * The clip path is built from the id alone, through clipsDetails(id). The result is emitted as
     * a list of clip items.
     */
    override fun getClipDetails(
        pageName: String,
        id: String
    ): Flow<List<ClipsResponseItem>> {
        return flow {
            emit(
                blocksService.getClipDetails(
                    "${PrilevelApiConfiguration.baseUrl}${
                        endpointsConfigurations.clipsDetails(
                            id
                        )
                    }"
                )
            )
        }
    }

    /**
     * Both the nullable id and layout are passed to getPageBlock on the endpoint configuration,
     * which builds the path. The other filters go to the service as named arguments, so their
     * order here does not need to match the service signature.
     */
    override fun getPageBlock(
        id: String?,
        layout: String,
        mpa: Int?,
        presetBlock: String?,
        page: Int?,
        section: String?,
        genre: String?,
        contentType: String?,
        channel: String?,
    ): Flow<HomeBlockResponse> {
        return flow {
            emit(
                blocksService.getPageBlock(
                    "${PrilevelApiConfiguration.baseUrl}${
                        endpointsConfigurations.getPageBlock(id, layout)
                    }",
                    mpa = mpa,
                    presetBlock = presetBlock,
                    page = page,
                    section = section,
                    genre = genre,
                    contentType = contentType,
                    channel = channel
                )
            )
        }
    }

    /**
     * The response comes back as a raw Gson JsonObject with no typed model, so callers have to
     * read the actor and genre fields themselves. The assetId is passed as a separate argument and
     * is not part of the path.
     */
    override fun getActorsAndGenres(assetId: String): Flow<JsonObject> {
        return flow {
            emit(
                blocksService.getActorsAndGenres(
                    "${PrilevelApiConfiguration.baseUrl}${endpointsConfigurations.projectRelations()}",
                    assetId = assetId
                )
            )
        }
    }


}
