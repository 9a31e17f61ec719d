package com.norvavio.domain.useCase

import com.norvavio.PrilevelApiConfiguration
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import retrofit2.HttpException

/**
 * A use case: [process] does the work on the configured dispatcher, [execute] wraps it in [Result]s.
 */
abstract class BaseUseCase<in I : BaseUseCase.Request, out O : BaseUseCase.Response>(
    private val configuration: Configuration,
) {

    /**
     * The metadata the last process built; it goes out with each Success.
     */
    internal var metadata: Metadata? = null

    fun setMetadata(metadata: Metadata?) {
        this.metadata = metadata
    }

    /**
     * Emits Loading, then a Success for each value of [process], or the Result case of its failure.
     * The request's custom query parameter settings apply to the calls from then on.
     */
    fun execute(request: I): Flow<Result<O>> =
        process(request)
            .onStart {
                PrilevelApiConfiguration.setCustomQueryParametersEnabled(request.enableCustomQueryParameters)
                PrilevelApiConfiguration.setIgnoredQueryParameters(request.ignoredCustomQueryParameters)
            }
            .map<O, Result<O>> { Result.Success(it, metadata) }
            .flowOn(configuration.dispatcher)
            .catch { throwable -> emit(throwable.toResult()) }
            .onStart { emit(Result.Loading) }

    internal abstract fun process(request: I): Flow<O>

    private fun Throwable.toResult(): Result<Nothing> = when (this) {
        is UseCaseException.ResponseException ->
            Result.Error(errorBody.message, errorBody.error_key, (cause as? HttpException)?.code())
        is UseCaseException.UnAuthorizedException -> Result.UnAuthorizedError(response.message, response.error_key)
        is UseCaseException.ForbiddenException -> Result.NotFound
        is UseCaseException.CountryBlockedException -> Result.CountryBlockedError()
        is UseCaseException.NetworkError -> Result.Error("No internet connection")
        is UseCaseException.UnKnownException -> Result.Error("Unknown error")
        else -> Result.Error(message)
    }

    class Configuration(
        val dispatcher: CoroutineDispatcher,
    )

    /**
     * Every request says whether the custom query parameters (kids mode) go with its calls, which of
     * them to leave out, and how its [Metadata] is built.
     */
    abstract class Request {
        abstract val enableCustomQueryParameters: Boolean
        abstract val ignoredCustomQueryParameters: List<String>
        abstract val metadataConfiguration: MetadataConfiguration
    }

    interface Response
}
