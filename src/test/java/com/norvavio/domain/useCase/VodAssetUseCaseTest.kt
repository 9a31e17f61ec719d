/*
 * Feeds GetVODAssetByIdUseCaseV2 a VODRepository that answers from fixed JSON, plus an
 * InTestUserRepository registered in Koin, then reads the first Success. For every caller, the use
 * case merges the page, age ratings, actors and genre relations. Only a signed-in user adds the
 * program data and rating calls, which askedFor records along with the video fetch.
 */
package com.norvavio.domain.useCase

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norvavio.data.data.response.defaultResponse.ageRating.AgeRatingResponse
import com.norvavio.data.data.response.defaultResponse.video.VideoResponse
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActor
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActorsResponse
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.entity.user.User
import com.norvavio.domain.entity.user.UserProfile
import com.norvavio.domain.entity.vod.UserRating
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.vod.vodAsset.v2.GetVODAssetByIdUseCaseV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * The program page: a guest gets the program alone, a signed-in user also their favourite, rating
 * and the profile they chose.
 */
class VodAssetUseCaseTest {
    /**
     * One series, id 7, with age rating 2, regular last video 70 and a single season, 71.
     */
    private val page = """{"programsobjects":[{"id":"7","title":"Desert","type":"series","age_rating":2,"favorite":false,
        "lastvideos":{"regular":"70"},"seasons":[{"id":"71","title":"Season 1","count_episodes":3}],"quizzes":[]}]}"""
    /**
     * Genres are keyed by id: the program's under 7 and the season's under 71.
     */
    private val relations = """{"7":{"genres":[{"id":"g1","name":"Drama"}],"labels":{"position":"top"}},"71":{"genres":[{"id":"g2"}]}}"""
    private val askedFor = mutableListOf<String>()

    private val vodRepository = object : VODRepository by unused() {
        override fun getVodAsset(assetId: String) = flowOf(listOf(Gson().fromJson(page, VODAssetPageResponse::class.java)))
        // Rating id 2 matches the page's age_rating, giving "+12".
        override fun getAllRatings() = flowOf(listOf(AgeRatingResponse(2, "+12", "PG-12")))
        override fun getActorsWithDescription(assetId: String) = flowOf(AssetActorsResponse(listOf(AssetActor("a1", "Sara", role = "host"))))
        override fun getActorsAndGenre(seasonsId: List<String>, assetId: String) = flowOf(json(relations))
        override suspend fun getVideoByVideoId(videoId: String) = VideoResponse().also { askedFor += "video $videoId" }
        // Recorded when the method is called, so askedFor shows which calls were made even if a
        // flow is never collected.
        override fun getProgramData(assetId: String): Flow<JsonObject> =
            flowOf(json("""{"7":{"favorite":true,"continue":{"seconds":30}}}""")).also { askedFor += "program data" }
        override fun getVodAssetUserRating(assetId: String): Flow<JsonObject> =
            flowOf(json("""{"7":{"vote":"-1"}}""")).also { askedFor += "user rating" }
    }

    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    /**
     * The first program page: the use case goes on following sign-in changes after it.
     */
    private fun programPageOf(user: User?): Result.Success<GetVODAssetByIdUseCaseV2.Response> {
        // A guest has no profile; a signed-in user's selection is their first profile.
        val userRepository = InTestUserRepository(user).apply { profile.value = user?.profiles?.first() }
        // The use case gets UserRepository from Koin, so it is registered before execute runs.
        startKoin { modules(module { single<UserRepository> { userRepository } }) }
        return runBlocking {
            GetVODAssetByIdUseCaseV2(vodRepository, configuration).execute(GetVODAssetByIdUseCaseV2.Request("7"))
                .first { it is Result.Success } as Result.Success
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun guestGetsTheProgramAlone() {
        val result = programPageOf(null)
        val asset = result.data.data
        assertEquals(false, result.metadata?.isUserLoggedIn)
        // A guest still fetches the last video, but neither program data nor rating.
        assertEquals(listOf("video 70"), askedFor)
        assertEquals("Desert" to "+12", asset.title to asset.ageRating)
        assertEquals(listOf("Drama"), asset.genre?.map { it.name })
        // The season's genres come from the relations entry under 71.
        assertEquals(listOf("g2"), asset.seasons?.single()?.genres?.map { it.id })
        assertEquals("host", asset.actors?.single()?.role)
        assertFalse(asset.isFavourite)
        assertEquals(UserRating.Unrated, asset.userRating)
    }

    @Test
    fun signedInUserGetsTheirMarksAndProfile() {
        val result = programPageOf(User(authToken = "t", profiles = listOf(UserProfile("p1"))))
        val asset = result.data.data
        assertEquals(true, result.metadata?.isUserLoggedIn)
        assertEquals("p1", result.metadata?.selectedProfile?.id)
        // containsAll checks the calls without depending on their order.
        assertTrue(askedFor.containsAll(listOf("program data", "user rating", "video 70")))
        // favorite true in the program data replaces the page's false.
        assertTrue(asset.isFavourite)
        // A vote of "-1" reads as Disliked.
        assertEquals(UserRating.Disliked, asset.userRating)
        assertNull(asset.continueVideo)
    }
}
