package unnamed

/** The Wi-Fi settings screen's on/off switch turned (WifiSettingsViewModel.dispatch). */
data class WifiEnabledChanged(val enabled: Boolean)
