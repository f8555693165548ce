package unnamed

/**
 * The upgrade's step that applies the stored network restrictions again when the settings ask for
 * it (the Wi-Fi state policy changed its meaning).
 */
interface MaybeResetNetworkRestrictionsTask {
    fun run()
}
