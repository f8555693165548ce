/*
 * UI states: initial, loading, done, or an error that carries its cause.
 */
package unnamed

sealed class UiState2 {

    object Done : UiState2()

    object Initial : UiState2()

    object Loading : UiState2()

    data class Error(val th: Throwable) : UiState2()

}
