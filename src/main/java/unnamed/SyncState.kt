/*
 * Three sync states, where Resume and Stop may carry an error that defaults to null.
 */
package unnamed

sealed class SyncState {
    object Idle : SyncState()

    data class Resume(val error: Throwable? = null) : SyncState()

    data class Stop(val error: Throwable? = null) : SyncState()
}
