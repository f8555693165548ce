package unnamed

/** The kiosk's web shortcuts, as the multi-app kiosk grid reads them. */
fun interface NetworkSettingsHelperModule {
    fun getNetworkSettingsHelper(): ShortcutRepository
}
