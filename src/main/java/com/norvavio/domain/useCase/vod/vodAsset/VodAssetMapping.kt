package com.norvavio.domain.useCase.vod.vodAsset

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.norvavio.data.data.response.defaultResponse.actorsAndGenres.ActorsAndGenresResponse
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.video.VideoResponse
import com.norvavio.data.data.response.defaultResponse.vod.Programsobject
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActor
import com.norvavio.domain.entity.video.Video
import com.norvavio.domain.entity.vod.Actor
import com.norvavio.domain.entity.vod.LastVideos
import com.norvavio.domain.entity.vod.ProgramData
import com.norvavio.domain.entity.vod.Season
import com.norvavio.domain.entity.vod.UserRating
import com.norvavio.domain.entity.vod.VODAsset
import com.norvavio.domain.utils.toDate

/**
 * The relations answer (`{"<program or season id>": {"actors": [...], "genres": [...], "labels": {...}}}`)
 * by id; an empty map when there is none.
 */
internal fun JsonObject?.toRelations(): Map<String, ActorsAndGenresResponse> =
    this?.let { Gson().fromJson<Map<String, ActorsAndGenresResponse>>(it, object : TypeToken<Map<String, ActorsAndGenresResponse>>() {}.type) }
        .orEmpty()

/**
 * The signed-in user's data of the program [id] in the program data answer (`{"<id>": {...}}`).
 */
internal fun JsonObject?.programDataOf(id: String): ProgramData? =
    this?.get(id)?.takeIf { it.isJsonObject }?.let { Gson().fromJson(it, ProgramData::class.java) }

/**
 * The user's rating of the item [id] in the ratings answer: `{"<id>": {"vote": "1"}}` or `{"<id>": 1}`.
 */
internal fun JsonObject?.userRatingOf(id: String): UserRating {
    val rating = this?.get(id) ?: return UserRating.Unrated
    val vote = if (rating.isJsonObject) rating.asJsonObject.get("vote") else rating
    return UserRating.of(vote?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.toIntOrNull())
}

internal fun AssetActor.toActor() = Actor(
    id = id.orEmpty(), titleArabic = titleArabic ?: fullName, role = role, description = description, actorImage = image
)

/**
 * The first video of a videos answer: the video the user goes on with.
 */
internal fun VideoResponse?.firstVideo(): Video? = this?.blocks?.firstOrNull()?.projects?.firstOrNull()?.let {
    Video(
        id = it.id, image = it.image, progress = it.continueEntity?.progress, duration = it.duration,
        shareLink = it.share, title = it.title, programTitle = it.programTitle, description = it.description,
        mediaType = it.mediaType, fromSecond = it.continueEntity?.continueTime, displayPublished = it.displayPublished,
        published = it.published, videoDownload = it.videoDownload
    )
}

/**
 * The program page's program: the program with its seasons, genres, actors and label from
 * [relations], its age rating from [ratings], and, for a signed-in user, their favourite,
 * rating and the video they go on with.
 */
internal fun Programsobject.toVODAsset(
    assetId: String,
    relations: Map<String, ActorsAndGenresResponse>,
    ratings: List<AgeRatingResponse>,
    actors: List<AssetActor>? = relations[assetId]?.actors,
    programData: ProgramData? = null,
    userRating: UserRating = UserRating.Unrated,
    video: VideoResponse? = null,
): VODAsset {
    val rating = ratings.find { it.id != null && it.id == ageRating }
    return VODAsset(
        assetId = assetId,
        title = title,
        type = type,
        genre = relations[assetId]?.genres,
        actors = actors?.map { it.toActor() },
        viewPublishDate = displayPublished,
        publishedDate = releaseDate.toDate(),
        ageRating = rating?.title,
        ageRatingGlobal = rating?.global,
        coversOwn = coversOwn,
        allimages = allimages,
        isFavourite = programData?.favorite ?: favorite ?: false,
        shareLink = share,
        description = description,
        label = relations[assetId]?.labels,
        logo = logo,
        userRating = userRating,
        downloadable = videoDownload == 1,
        seasons = seasons?.map { Season(it.id, it.title, it.countEpisodes, relations[it.id]?.genres) },
        countSeasons = countSeasons,
        numberOfSeasons = countSeasons,
        numberOfPromos = countPromos,
        numberOfTrailers = countTrailers,
        lastVideos = lastvideos?.let { LastVideos(it.regular, it.promo, it.trailer) },
        duration = duration,
        hidePublishDate = hidePublishDate,
        schedule = schedule,
        quizzes = quizzes,
        continueVideo = video.firstVideo(),
        bannerView = bannerView
    )
}
