package com.norvavio.data.endpoints

/**
 * Paths are relative, with no leading slash, and each keeps its own version prefix, v1 or v1.1.
 * Callers append them to PrilevelApiConfiguration.baseUrl, or hand them to Retrofit as a relative
 * @Url (the player calls). A method taking an id puts it in the path.
 */
open class EndpointConfiguration {
    // region page blocks
    open fun mainPageBlocks(): String = "v1/pageblocks/vod_home"
    open fun kidsMainPageBlocks(): String = "v1/pageblocks/vod_kids_home"
    open fun programsPageBlock(): String = "v1/pageblocks/vod_programs"
    open fun seriesPageBlock(): String = "v1/pageblocks/vod_series"
    open fun moviesPageBlock(): String = "v1/pageblocks/vod_movies"
    open fun explorePageBlock(): String = "v1/pageblocks/vod_explore"
    open fun podcastsPageBlock(): String = "v1/pageblocks/vod_podcasts"
    open fun channelPageBlock(id: String): String = "v1/pageblocks/vod_channel/$id"
    open fun pageBlocksVODSectionById(id: String): String = "v1/pageblocks/vod_section/$id"
    open fun pageBlocksVODGenreById(id: String): String = "v1/pageblocks/vod_genre/$id"
    open fun pageBlocksVODProgramDetailsById(assetId: String): String =
        "v1/pageblocks/vod_program_details/$assetId"
    open fun scheduleBlock(id: String): String = "v1/pageblocks/vod_program_schedule/$id"
    open fun seeAllProgramsPageBlock(): String = "v1/pageblocks/vod_see_all_programs"
    open fun seeAllVideosPageBlock(): String = "v1/pageblocks/vod_see_all_videos"
    open fun getClips(): String = "v1/pageblocks/vod_clips"
    open fun clipsDetails(id: String): String = "v1/pageblocks/vod_clips_assets_page/$id"

    /** The layout names the page; without an id the layout's own page is asked for. */
    open fun getPageBlock(id: String?, layout: String): String =
        if (id == null) "v1/pageblocks/$layout" else "v1/pageblocks/$layout/$id"
    // endregion

    // region catalogue
    open fun search(): String = "v1/search"
    open fun searchBlocks(): String = "v1/search/blocks"
    open fun genre(): String = "v1/genre"
    open fun getAges(): String = "v1/age_rating"
    open fun broadcasterData(id: String): String = "v1/broadcaster/$id"
    open fun projectRelations(): String = "v1/program/relations"
    open fun projectData(): String = "v1/program/data"
    open fun assetActorsWithDescription(): String = "v1/program/actors"
    open fun vodLatestContent(): String = "v1/vod/latest"
    open fun video(): String = "v1.1/video"
    // endregion

    // region member
    open fun programRating(): String = "v1/rating/items/programs"
    open fun setItemRating(): String = "v1/rating/item/set"
    open fun unsetItemRating(): String = "v1/rating/item/unset"
    open fun addToFavourites(): String = "v1/member/favourites/add"
    open fun removeFromFavourites(): String = "v1/member/favourites/remove"
    open fun favouritesList(): String = "v1/member/favourites"
    open fun memberClearVideoHistory(): String = "v1/member/history/clear"
    open fun getCommentsForAsset(): String = "v1/comments"
    open fun addCommentToAsset(): String = "v1/comments/add"
    open fun editCommentToAsset(): String = "v1/comments/edit"
    open fun deleteCommentToAsset(): String = "v1/comments/delete"
    // endregion

    // region player
    open fun videoPlayer(id: String): String = "v1/video/$id/player"
    open fun channelPlayer(id: String): String = "v1.1/channels/$id/player"
    open fun channels(): String = "v1/pageblocks/vod_channels"
    open fun channelPage(id: String): String = "v1/pageblocks/vod_live_channel/$id"
    open fun programDetails(id: String): String = "v1/pageblocks/vod_program_details/$id"
    open fun videoDetails(id: String): String = "v1/pageblocks/vod_media/$id"
    open fun quiz(id: String): String = "v1/quiz/$id"
    open fun answerQuiz(id: String): String = "v1/quiz/$id/answer"
    // endregion

    // region static pages
    open fun privacyPolicy(): String = "v1/pages/privacy_policy"
    open fun termsAndConditions(): String = "v1/pages/terms_and_conditions"
    open fun aboutUs(): String = "v1/pages/about_us"
    // endregion
}
