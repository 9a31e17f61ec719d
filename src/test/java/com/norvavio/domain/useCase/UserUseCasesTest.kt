/*
 * Drives user use cases over in-memory repositories and checks their observable effects. For
 * sign-in, it checks which user and profile are saved. For GetUserProfilesUseCase, it checks which
 * profile is marked, and for the favourite and rating toggles, which repository calls are made,
 * recorded in calls. Members a test does not override fail through unused, so any unexpected
 * repository call breaks the test.
 */
package com.norvavio.domain.useCase

import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.entity.user.User
import com.norvavio.domain.entity.user.UserProfile
import com.norvavio.domain.entity.vod.UserRating
import com.norvavio.domain.repository.VODRepository
import com.norvavio.domain.useCase.user.GetUserProfilesUseCase
import com.norvavio.domain.useCase.user.LoginUserUseCase
import com.norvavio.domain.useCase.vod.AddOrRemoveFavouritesUseCase
import com.norvavio.domain.useCase.vod.SetUserRatingUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The branches the user's use cases carry: what sign-in keeps, which profile is marked, and the
 * calls a favourite or rating toggle makes.
 */
class UserUseCasesTest {
    private val calls = mutableListOf<String>()

    @Test
    fun signInKeepsTheUserAndTheirFirstProfile() {
        val repository = object : InTestUserRepository() {
            override fun login(email: String, password: String, deviceId: String, fcmToken: String?): Flow<User> =
                flowOf(User(authToken = "t-$email", profiles = listOf(UserProfile("p1"), UserProfile("p2"))))
            override fun getUserProfiles() = flowOf(listOf(UserProfile("p1"), UserProfile("p2")))
        }
        runBlocking {
            // last() waits for the flow to finish, so the saves are done before the state flows
            // are read.
            LoginUserUseCase(repository, configuration).execute(LoginUserUseCase.Request("a@b.c", "pw", "device", null)).last()
            // Sign-in keeps the token from login and selects the first profile, p1.
            assertEquals("t-a@b.c" to "p1", repository.user.value?.authToken to repository.profile.value?.id)
            // Changing the stored selection directly shows that GetUserProfilesUseCase marks the
            // stored profile, not the first one.
            repository.profile.value = UserProfile("p2")
            val profiles = (GetUserProfilesUseCase(repository, configuration).execute(GetUserProfilesUseCase.Request()).last()
                    as Result.Success).data.data
            assertEquals(listOf(false, true), profiles.map { it.isSelected })
        }
    }

    @Test
    fun togglesCallWhatTheCurrentStateAsksFor() {
        val repository = object : VODRepository by unused() {
            override fun addProgramToFavourites(programId: Int) = done("add $programId")
            override fun removeProgramFromFavourites(programId: Int) = done("remove $programId")
            override fun setUserRating(itemId: String, rate: Int, type: String) = done("rate $itemId $rate")
            override fun unsetUserRating(itemId: String, type: String) = done("unrate $itemId")
        }
        runBlocking {
            // The boolean is the current favourite state: true leads to remove and false to add,
            // as the expected calls show.
            AddOrRemoveFavouritesUseCase(repository, configuration).execute(AddOrRemoveFavouritesUseCase.Request(7, true)).last()
            AddOrRemoveFavouritesUseCase(repository, configuration).execute(AddOrRemoveFavouritesUseCase.Request(7, false)).last()
            SetUserRatingUseCase(repository, configuration).execute(SetUserRatingUseCase.Request("7", UserRating.Liked)).last()
            // Liked sends a rate of 1; Unrated calls unsetUserRating instead of sending a rate.
            SetUserRatingUseCase(repository, configuration).execute(SetUserRatingUseCase.Request("7", UserRating.Unrated)).last()
        }
        assertEquals(listOf("remove 7", "add 7", "rate 7 1", "unrate 7"), calls)
    }

    /**
     * The call is recorded when the repository method is called, before its flow is collected.
     */
    private fun done(call: String): Flow<Set> = flowOf(Set(1)).also { calls += call }
}
