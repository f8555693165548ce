/*
 * Closed set of three singleton UI states: idle, active and error.
 */
package unnamed

sealed class SealedUiState : NonInstantiable() {
    object IdleState : SealedUiState()
    object ActiveState : SealedUiState()
    object ErrorState : SealedUiState()
}
