/*
 * Closed set of states for a resolvable API error: resolved, pending with the exception to
 * resolve, unresolved and dismissed.
 */
package unnamed

import com.google.android.gms.common.api.ResolvableApiException

sealed class ResolutionState {

    object ResolvedState : ResolutionState()

    data class PendingState(val th: ResolvableApiException) : ResolutionState() {
        /**
         * Prints the label Pending rather than the class name.
         */
        override fun toString(): String {
            return ("Pending(th=${th})")
        }
    }

    object UnresolvedState : ResolutionState()

    object DismissedState : ResolutionState()
}
