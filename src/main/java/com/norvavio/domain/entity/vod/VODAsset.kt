/*
 * Models a video-on-demand program page and builds it from the server's page responses. The
 * companion's two build overloads hand the raw page, relations and age ratings to a guest or a
 * signed-in-user mapper. They throw IllegalStateException through error() when no program comes
 * back. Once built, only isFavourite, label and userRating can be changed in place.
 */
package com.norvavio.domain.entity.vod

import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.data.data.response.defaultResponse.video.Duration
import com.norvavio.data.data.response.defaultResponse.vod.Allimages
import com.norvavio.data.data.response.defaultResponse.vod.CoversOwn
import com.norvavio.data.data.response.defaultResponse.vod.QuizItem
import com.norvavio.data.data.response.defaultResponse.vod.Schedule
import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.domain.entity.user.AgeEntity
import com.norvavio.domain.entity.video.Video
import com.norvavio.domain.useCase.vod.vodAsset.toRelations
import com.norvavio.domain.useCase.vod.vodAsset.v1.getMappedVodAssetForGuestV1
import com.norvavio.domain.useCase.vod.vodAsset.v1.getMappedVodAssetForUserV1

import java.util.Date

/**
 * Every field has a default, so a mapper may fill only what a given page carries.
 */
data class VODAsset(
    val assetId: String? = null,
    val title: String? = null,
    val type: String? = null,
    val genre: List<Genre>? = null,
    val actors: List<Actor>? = null,
    val viewPublishDate: Boolean? = null,
    val publishedDate: Date? = null,
    val ageRating: String? = null,
    val ageRatingGlobal: String? = null,
    val coversOwn: CoversOwn? = null,
    val allimages: Allimages? = null,
    var isFavourite: Boolean = false,
    val shareLink: String? = null,
    val description: String? = null,
    var label: LabelsResponse? = null,
    val logo: String? = null,
    var userRating: UserRating = UserRating.Unrated,
    val downloadable: Boolean = false,
    val seasons: List<Season>? = null,
    val countSeasons: Int? = null,
    val numberOfSeasons: Int? = null,
    val numberOfPromos: Int? = null,
    val numberOfTrailers: Int? = null,
    val lastVideos: LastVideos? = null,
    val duration: Duration? = null,
    val hidePublishDate: Int? = null,
    val schedule: Schedule? = null,
    val quizzes: List<QuizItem>? = null,
    val continueVideo: Video? = null,
    val bannerView: String? = null
) {
    /**
     * True only when hidePublishDate is exactly 0; a null value or any other number, such as 1,
     * hides the date, and viewPublishDate is not consulted here.
     */
    fun shouldShowDate(): Boolean {
        return hidePublishDate == 0
    }

    /**
     * The guest overload picks the first program of the first page itself, so an empty page list
     * or a null or empty programsobjects throws. The user overload passes the whole list and
     * throws only when its mapper returns null. Both pass null as the last mapper argument.
     */
    companion object {
        /**
         * A guest's program page from its page, relations and the age ratings.
         */
        fun build(asset: List<VODAssetPageResponse>, actorsAndGenre: JsonObject, ratings: List<AgeEntity>, assetId: String): VODAsset =
            getMappedVodAssetForGuestV1(
                asset.firstOrNull()?.programsobjects?.firstOrNull() ?: error("The page of $assetId holds no program"),
                assetId, actorsAndGenre.toRelations(), ratings, null
            )

        /**
         * A signed-in user's program page from its page, relations, their data of it, the age
         * ratings and their rating.
         */
        fun build(
            asset: List<VODAssetPageResponse>, actorsAndGenre: JsonObject, programData: JsonObject,
            ratings: List<AgeEntity>, userRating: JsonObject, assetId: String
        ): VODAsset = getMappedVodAssetForUserV1(asset, programData, assetId, actorsAndGenre, userRating, ratings, null)
            ?: error("The page of $assetId holds no program")
    }
}
