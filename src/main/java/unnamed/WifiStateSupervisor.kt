package unnamed

/**
 * The Wi-Fi state supervisor: reads whether Wi-Fi is on and switches it.
 */
interface WifiStateSupervisor {
    val isWifiEnabled: Boolean

    fun setEnabled(isEnable: Boolean)
}
