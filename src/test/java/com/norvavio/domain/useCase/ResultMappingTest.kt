/*
 * Runs ResetUserPasswordUseCase over an InTestUserRepository whose resetPassword either throws a
 * given failure or emits a Set, and collects every Result the use case emits.
 */
package com.norvavio.domain.useCase

import com.norvavio.domain.entity.error.ErrorResponse
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.entity.set.Set
import com.norvavio.domain.useCase.user.ResetUserPasswordUseCase
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A use case's failures reach the screens as the Result case their exception names.
 */
class ResultMappingTest {
    private fun resultOf(failure: Throwable?): List<Result<ResetUserPasswordUseCase.Response>> {
        val repository = object : InTestUserRepository() {
            override fun resetPassword(email: String): Flow<Set> = flow {
                // The throw happens inside the flow, so the failure surfaces while the use case
                // collects, not when resetPassword is called.
                failure?.let { throw it }
                emit(Set(1, "sent to $email"))
            }
        }
        // The configuration uses Dispatchers.Unconfined, so the use case runs on the runBlocking
        // thread and toList gathers every result.
        return runBlocking { ResetUserPasswordUseCase(repository, configuration).execute(ResetUserPasswordUseCase.Request("a@b.c")).toList() }
    }

    @Test
    fun eachFailureBecomesItsResultCase() {
        val cause = IllegalStateException()
        val body = ErrorResponse(0, "wrong_email", "No such email", "auth")
        assertEquals(listOf(Result.Loading, Result.Success(ResetUserPasswordUseCase.Response(Set(1, "sent to a@b.c")))), resultOf(null))
        // Error takes the body's message first and its error key second.
        assertEquals(Result.Error("No such email", "wrong_email"), resultOf(UseCaseException.ResponseException(cause, body)).last())
        assertEquals(Result.UnAuthorizedError("No such email", "wrong_email"), resultOf(UseCaseException.UnAuthorizedException(cause, body)).last())
        // ForbiddenException maps to NotFound, not to a result that carries the body.
        assertEquals(Result.NotFound, resultOf(UseCaseException.ForbiddenException(cause, body)).last())
        assertEquals(Result.CountryBlockedError(), resultOf(UseCaseException.CountryBlockedException(cause)).last())
        assertEquals(Result.Error("No internet connection"), resultOf(UseCaseException.NetworkError(IOException())).last())
    }
}
