/*
 * Wraps a use case's output flow in Result values: subclasses supply process, and execute maps
 * each item to Result.Success, runs the upstream on the configured dispatcher, turns the known
 * use-case exceptions into Result.Error, and emits Result.Loading first.
 */
package prilevel.player.domain.usecase

import prilevel.player.data.entity.base.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

abstract class BaseUseCase<in I : BaseUseCase.Request, out O : BaseUseCase.Response>(
    private val configuration: Configuration,
) {

    fun execute(request: I): Flow<Result<O>> {
        val response: Flow<O> = process(request)

        // flowOn comes before catch and onStart, so only process and the Success mapping run on
        // the dispatcher, and errors thrown there reach catch.
        return response.map<O, Result<O>> { Result.Success(it) }
            .flowOn(configuration.dispatcher)
            .catch { throwable ->
                when (throwable) {
                    is UseCaseException.ResponseException -> {
                        emit(
                            Result.Error(
                                throwable.errorBody.message,
                                throwable.errorBody.errorKey, throwable.errorBody.cmsError
                            )
                        )
                    }

                    is UseCaseException.NetworkError -> {
                        emit(Result.Error("No internet connection"))
                    }

                    is UseCaseException.UnKnownException -> {
                        emit(Result.Error("Unknown error"))
                    }
                }
            }
            .onStart {
                // onStart is outermost, so Loading is emitted before anything from upstream,
                // including an Error.
                emit(Result.Loading)
            }
    }

    internal abstract fun process(request: I): Flow<O>

    class Configuration(
        val dispatcher: CoroutineDispatcher,
    )

    interface Request

    interface Response
}
