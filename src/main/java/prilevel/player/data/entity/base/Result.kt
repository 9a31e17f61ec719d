/*
 * Represents an operation's outcome as Success with data, Error with optional details, or Loading.
 */
package prilevel.player.data.entity.base

sealed class Result<out T : Any> {
    data class Success<out T : Any>(val data: T) : Result<T>()

    /**
     * Error and Loading extend Result<Nothing>, so covariance lets them stand in for any
     * Result<T>.
     */
    class Error(
        val message: String? = null,
        val errorKey: String? = null,
        val cmsError: String? = null
    ) : Result<Nothing>()

    data object Loading : Result<Nothing>()
}
