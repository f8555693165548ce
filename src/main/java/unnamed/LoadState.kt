/*
 * Loading states, where only Error carries data, the Throwable that caused it.
 */
package unnamed

sealed class LoadState {

    object Idle : LoadState()
    object Loading : LoadState()

    data class Error(val error: Throwable) : LoadState()
    object Empty : LoadState()
}
