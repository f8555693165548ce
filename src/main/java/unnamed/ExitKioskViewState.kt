/*
 * Immutable state for the exit-kiosk screen. The UI state starts at Initial and the password is
 * null until set.
 */
package unnamed

public data class ExitKioskViewState(
    public val state: UiState2 = UiState2.Initial,
    public val password: String? = null
)
