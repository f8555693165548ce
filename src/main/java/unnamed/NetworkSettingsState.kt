package unnamed

/** The multi-app kiosk grid's settings state, as its buttons report it. */
sealed class NetworkSettingsState {
    /** The grid's settings were changed (true) or left as they were. */
    data class Changed(val changed: Boolean) : NetworkSettingsState()
}
