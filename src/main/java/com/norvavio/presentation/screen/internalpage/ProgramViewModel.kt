/*
 * Holds the state of one program's detail screen: the asset, its seasons and selected season, the
 * tab headers, paged episodes, trailers, promos, related assets and comments, plus login, profile
 * and download-sheet flags. Each loader runs a use case and collects its flow with a collector
 * object that receives this ViewModel. Selecting a season drives most loading: it stores the
 * season, rebuilds the tabs and starts the season's episode, trailer, promo, related-asset and
 * comment loads. Comment, rating and favourite actions read the asset id from the current asset
 * value, so they depend on the asset having been loaded first.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.norvavio.domain.entity.user.UserProfile
import com.norvavio.domain.entity.video.Video
import com.norvavio.domain.entity.vod.Comment
import com.norvavio.domain.entity.vod.Season
import com.norvavio.domain.entity.vod.UserRating
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.domain.useCase.user.GetSelectedUserProfileUseCase
import com.norvavio.domain.useCase.vod.AddCommentUseCase
import com.norvavio.domain.useCase.vod.AddOrRemoveFavouritesUseCase
import com.norvavio.domain.useCase.vod.DeleteCommentUseCase
import com.norvavio.domain.useCase.vod.EditCommentUseCase
import com.norvavio.domain.useCase.vod.GetCommentsUseCase
import com.norvavio.domain.useCase.vod.GetPagingPromosBySeasonIdUseCase
import com.norvavio.domain.useCase.vod.GetPagingTrailersBySeasonIdUseCase
import com.norvavio.domain.useCase.vod.GetPagingVODLatestAssetsByGenreUseCase
import com.norvavio.domain.useCase.vod.GetPagingVideosBySeasonIdUseCase
import com.norvavio.domain.useCase.vod.GetSubCommentsUseCase
import com.norvavio.domain.useCase.vod.SetUserRatingUseCase
import com.norvavio.domain.useCase.vod.vodAsset.v1.GetVODAssetByIdUseCaseV1
import com.norvavio.domain.useCase.vod.vodAsset.v2.GetVODAssetByIdUseCaseV2
import com.norvavio.presentation.utils.BaseViewModel
import prilevel.player.presentation.UiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Screen state for one program. Each loader starts its own coroutine in viewModelScope and hands
 * its flow to a collector built with this ViewModel; calling a loader again starts another
 * collection without cancelling earlier ones, except the season's episode, trailer, promo and
 * related-asset loaders, which cancel their previous collection.
 */
class ProgramViewModel(
    clearAllUserDataUseCase: ClearAllUserDataUseCase,
    private val getVODAssetByIdUseCase: GetVODAssetByIdUseCaseV2,
    private val getVODAssetByIdUseCaseV1: GetVODAssetByIdUseCaseV1,
    private val getPagingVideosBySeasonIdUseCase: GetPagingVideosBySeasonIdUseCase,
    private val getPagingTrailersBySeasonIdUseCase: GetPagingTrailersBySeasonIdUseCase,
    private val getPagingPromosBySeasonIdUseCase: GetPagingPromosBySeasonIdUseCase,
    private val setUserRatingUseCase: SetUserRatingUseCase,
    private val getCommentsUseCase: GetCommentsUseCase,
    private val getSubCommentsCommentsUseCase: GetSubCommentsUseCase,
    private val addCommentUseCase: AddCommentUseCase,
    private val getSelectedUserProfileUseCase: GetSelectedUserProfileUseCase,
    private val editCommentUseCase: EditCommentUseCase,
    private val deleteCommentUseCase: DeleteCommentUseCase,
    private val addOrRemoveFavouritesUseCase: AddOrRemoveFavouritesUseCase,
    private val getPagingVODLatestAssetsByGenreUseCase: GetPagingVODLatestAssetsByGenreUseCase,
) : BaseViewModel(clearAllUserDataUseCase) {

    /**
     * Starts as Loading, and this class never assigns it afterwards; it is internal rather than
     * private, so other code in the module can set it, as with the other internal backing flows.
     */
    internal val _uiState = MutableStateFlow<UiState<VODAsset>>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * The list held here is changed in place by clear and add, which does not assign a new value,
     * so collectors of tabsList get no emission for those changes; code reading value sees the
     * current contents.
     */
    private val _tabsList = MutableStateFlow<MutableList<PageType>>(mutableListOf())
    val tabsList = _tabsList.asStateFlow()

    internal val _vodAsset = MutableStateFlow(VODAsset())
    val vodAsset = _vodAsset.asStateFlow()

    internal val _assetSeasons = MutableStateFlow<List<Season>>(emptyList())
    val assetSeasons = _assetSeasons.asStateFlow()

    private val _selectedSeason = MutableStateFlow<Season?>(null)
    val selectedSeason = _selectedSeason.asStateFlow()

    internal val _episodesPagingData = MutableStateFlow<PagingData<Video>>(PagingData.empty())
    /**
     * Exposed as the mutable flow itself, unlike the asStateFlow fields above; the same holds for
     * the other paging flows below.
     */
    val episodesPagingData = _episodesPagingData

    internal val _trailersPagingData = MutableStateFlow<PagingData<Video>>(PagingData.empty())
    val trailersPagingData = _trailersPagingData

    internal val _promosPagingData = MutableStateFlow<PagingData<Video>>(PagingData.empty())
    val promosPagingData = _promosPagingData

    internal val _relatedPagingData = MutableStateFlow<PagingData<VODAsset>>(PagingData.empty())
    val relatedPagingData = _relatedPagingData

    internal val _commentsPagingData = MutableStateFlow<PagingData<Comment>>(PagingData.empty())
    val commentsPagingData = _commentsPagingData

    private val _subCommentsPagingData = MutableStateFlow<PagingData<Comment>>(PagingData.empty())
    val subCommentsPagingData = _subCommentsPagingData

    internal val _isUserLogin = MutableStateFlow(false)
    val isUserLogin = _isUserLogin.asStateFlow()

    internal val _userProfile = MutableStateFlow<UserProfile?>(null)
    val userProfile = _userProfile.asStateFlow()

    private val _downloadingSeason = MutableStateFlow<Season?>(null)
    val downloadingSeason = _downloadingSeason.asStateFlow()

    private val _showSeasonDownloadSheet = MutableStateFlow(false)
    val showSeasonDownloadSheet = _showSeasonDownloadSheet.asStateFlow()

    /**
     * The season is stored first because setTabsHeaderTitles reads its episode count and
     * getAssetRelatedVODAssets reads its genres. The loads only start when the season has an id.
     */
    fun setSelectedSeason(season: Season) {
        _selectedSeason.update {
            season
        }
        setSeasonsNumberOfEpisodes(season)
        setTabsHeaderTitles()
        season.id?.let {
            getSeasonEpisodes(it)
            getAssetTrailers(it)
            getAssetPromos(it)
            getAssetRelatedVODAssets()
            // Comments are keyed by the asset rather than the season. The id goes through
            // toString, so a null asset id is sent as the text "null".
            getComments(vodAsset.value.assetId.toString())
        }
    }

    /**
     * Every call launches a new collection, and earlier ones are not cancelled.
     */
    fun getVODAssetData(assetId: String) {
        viewModelScope.launch {
            getVODAssetByIdUseCase.execute(GetVODAssetByIdUseCaseV2.Request(assetId))
                .collect(VodAssetCollector(this@ProgramViewModel))
        }
    }

    /**
     * Same flow as getVODAssetData but through the V1 use case and its own collector.
     */
    fun getVODAssetDataV1(assetId: String) {
        viewModelScope.launch {
            getVODAssetByIdUseCaseV1.execute(GetVODAssetByIdUseCaseV1.Request(assetId))
                .collect(VodAssetV1Collector(this@ProgramViewModel))
        }
    }

    /**
     * Only the first Episode tab is touched, and nothing happens if there is none. A null episode
     * count becomes 0. For example, Episode(num = 10) with a season reporting null ends as
     * Episode(num = 0).
     */
    private fun setSeasonsNumberOfEpisodes(season: Season) {
        _tabsList.value.filterIsInstance<PageType.Episode>().firstOrNull()?.apply {
            num = season.numberOfEpisodes ?: 0
        }
    }

    // Rebuilds the tab list in place from the selected season and the current asset
    internal fun setTabsHeaderTitles() {
        // Tabs are appended in a fixed order: Episode, Promo, Comment, Information, Related. Only
        // Comment is always present. Example: a season with 8 episodes, 0 promos, some actors and
        // an empty genre list gives [Episode(8), Comment, Information].
        _tabsList.value.clear()
        // A missing selected season or a null or zero episode count leaves out the Episode tab.
        _selectedSeason.value?.numberOfEpisodes?.also { numberOfEpisodes ->
            if (numberOfEpisodes > 0)
                _tabsList.value.add(PageType.Episode(num = numberOfEpisodes))
        }

        _vodAsset.value.numberOfPromos?.also {
            if (it > 0)
                _tabsList.value.add(PageType.Promo(num = it))
        }
        _tabsList.value.add(PageType.Comment())
        if (_vodAsset.value.actors?.isNotEmpty() == true)
            _tabsList.value.add(PageType.Information())

        if (_vodAsset.value.genre?.isNotEmpty() == true)
            _tabsList.value.add(PageType.Related())
    }

    /**
     * Holds the running episode collection so that selecting another season cancels it before an
     * older season's pages can overwrite the new ones.
     */
    private var seasonEpisodesJob: Job? = null

    private fun getSeasonEpisodes(seasonId: String) {
        seasonEpisodesJob?.cancel()
        seasonEpisodesJob = viewModelScope.launch {
            // The use case is given viewModelScope itself, not the scope of this job.
            getPagingVideosBySeasonIdUseCase.execute(
                GetPagingVideosBySeasonIdUseCase.Request(
                    seasonId, viewModelScope = viewModelScope
                )
            )
                .collect(SeasonEpisodesResultCollector(this@ProgramViewModel))
        }
    }

    /**
     * Cancelled and replaced on each call, like the episode job.
     */
    private var trailersJob: Job? = null

    fun getAssetTrailers(seasonId: String) {
        trailersJob?.cancel()
        trailersJob = viewModelScope.launch {
            getPagingTrailersBySeasonIdUseCase.execute(
                GetPagingTrailersBySeasonIdUseCase.Request(
                    seasonId, pagingScope = viewModelScope
                )
            )
                .collect(TrailersResultCollector(this@ProgramViewModel))
        }
    }

    /**
     * Not tied to a job, so repeated calls leave earlier collections running alongside the new
     * one.
     */
    internal fun getComments(assetId: String) {
        viewModelScope.launch {
            getCommentsUseCase.execute(GetCommentsUseCase.Request(assetId, viewModelScope))
                .collect(CommentsResultCollector(this@ProgramViewModel))
        }
    }

    fun getSubComments(parentId: String) {
        viewModelScope.launch {
            // If the asset id is still null, the coroutine ends without loading anything. The
            // parent id also goes to the collector, so replies can be matched to their parent.
            if (_vodAsset.value.assetId != null)
                getSubCommentsCommentsUseCase.execute(
                    GetSubCommentsUseCase.Request(
                        parentId,
                        _vodAsset.value.assetId!!,
                        viewModelScope
                    )
                )
                    .collect(SubCommentsCollector(this@ProgramViewModel, parentId))
        }
    }

    /**
     * The parent id is passed through unchanged, null included. Nothing is sent until the asset id
     * is known.
     */
    fun addComment(comment: String, parentId: String?) {
        viewModelScope.launch {
            _vodAsset.value.assetId?.let { assetId ->
                addCommentUseCase.execute(
                    AddCommentUseCase.Request(
                        assetId,
                        parentId,
                        comment,
                    )
                )
                    .collect(AddCommentResultCollector(this@ProgramViewModel, assetId))
            }
        }
    }

    /**
     * Needs a loaded asset id, and passes that id to the collector as well.
     */
    fun editComment(commentId: String, comment: String) {
        viewModelScope.launch {
            _vodAsset.value.assetId?.let { assetId ->
                editCommentUseCase.execute(
                    EditCommentUseCase.Request(
                        assetId,
                        commentId,
                        comment,
                    )
                )
                    .collect(EditCommentResultCollector(this@ProgramViewModel, assetId))
            }
        }
    }

    /**
     * Unlike add and edit, this sends only the comment id, so it runs even before the asset is
     * loaded.
     */
    fun deleteComment(commentId: String) {
        viewModelScope.launch {
            deleteCommentUseCase.execute(
                DeleteCommentUseCase.Request(
                    commentId,
                )
            )
                .collect(DeleteCommentResultCollector(this@ProgramViewModel))

        }
    }

    /**
     * Cancelled and replaced on each call, like the episode and trailer jobs.
     */
    private var promosJob: Job? = null

    fun getAssetPromos(seasonId: String) {
        promosJob?.cancel()
        promosJob = viewModelScope.launch {
            // The type argument asks for both kinds listed in the string, so this list can include
            // trailers as well as promos.
            getPagingPromosBySeasonIdUseCase.execute(
                GetPagingPromosBySeasonIdUseCase.Request(
                    seasonId,
                    pagingScope = viewModelScope,
                    type = "promo,trailer"
                )
            )
                .collect(PromosResultCollector(this@ProgramViewModel))
        }
    }

    private var relatedAssetsJob: Job? = null

    /**
     * The selected season's genres win when they are non-null; otherwise the asset's genres are
     * used. If both are null, nothing is launched and any earlier related-assets job keeps
     * running. The ids are joined with joinToString's default ", " separator, so ids 3 and 7
     * become "3, 7".
     */
    fun getAssetRelatedVODAssets() {
        (_selectedSeason.value?.genres ?: vodAsset.value.genre)?.map {
            it.id
        }?.also { list ->
            relatedAssetsJob?.cancel()
            relatedAssetsJob = viewModelScope.launch {
                getPagingVODLatestAssetsByGenreUseCase.execute(
                    GetPagingVODLatestAssetsByGenreUseCase.Request(
                        genre = list.joinToString(),
                        assetIdNot = _vodAsset.value.assetId.toString(),
                        viewModelScope = viewModelScope
                    )
                )
                    .collect(AssetRelatedResultCollector(this@ProgramViewModel))
            }
        }
    }

    /**
     * Launches a new collection on every call.
     */
    fun getUserProfiles() {
        viewModelScope.launch {
            getSelectedUserProfileUseCase.execute(GetSelectedUserProfileUseCase.Request())
                .collect(UserProfilesCollector(this@ProgramViewModel))
        }
    }

    /**
     * The chosen rating also goes to the collector, so it can apply that value once the request
     * returns.
     */
    fun setUserRating(rate: UserRating) {
        viewModelScope.launch {
            setUserRatingUseCase.execute(
                SetUserRatingUseCase.Request(
                    _vodAsset.value.assetId.toString(),
                    rate
                )
            )
                .collect(UserRatingCollector(this@ProgramViewModel, rate))
        }
    }

    fun addProgramToFavourites() {
        viewModelScope.launch {
            // Skipped when the asset id is null. The id is converted with toInt, and the current
            // isFavourite flag is sent with it.
            vodAsset.value.assetId?.toInt()?.also { assetId ->
                addOrRemoveFavouritesUseCase.execute(
                    AddOrRemoveFavouritesUseCase.Request(
                        assetId,
                        _vodAsset.value.isFavourite
                    )
                )
                    .collect(FavouriteResultCollector(this@ProgramViewModel))
            }
        }
    }

    /**
     * Only flips the flag; downloadingSeason is not changed here.
     */
    fun showSeasonDownloadSheet(show: Boolean) {
        _showSeasonDownloadSheet.update {
            show
        }
    }
}
