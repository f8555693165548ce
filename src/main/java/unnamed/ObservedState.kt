/*
 * Closed set of two states, Idle and Done, built on BaseState.
 */
package unnamed

sealed class ObservedState : BaseState() {

    object Idle : ObservedState()

    object Done : ObservedState()
}
