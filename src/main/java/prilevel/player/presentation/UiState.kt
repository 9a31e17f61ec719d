/*
 * Four load states: nothing yet, loading, success carrying data, or an error message.
 */
package prilevel.player.presentation

sealed class UiState<out T> {
    data object InitialEmpty : UiState<Nothing>()
    data object Loading : UiState<Nothing>()
    data class Success<out T>(val data: T) : UiState<T>()
    data class Error(val errorMessage: String) : UiState<Nothing>()
}
