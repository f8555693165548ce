package unnamed

/** Gives the app info provider of the API that suits the device now. */
interface AppInfoProviderFactory {
    fun get(): DefaultAppInfoProvider
}
