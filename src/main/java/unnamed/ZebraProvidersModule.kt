package unnamed

import android.content.Context

/**
 * Each call builds a new instance, and nothing is cached.
 */
class ZebraProvidersModule {

    fun createWifiNetworkProvider(context: Context): ZebraManagerWrapper =
        WifiNetworkProviderImpl(context = context)

    fun createOverlayProvider(): ProfileBuilder {
        return ProfileXmlBuilder()
    }

    fun createScannerProvider(): ZebraResultMapper {
        return ZebraResultMapperImpl()
    }
}
