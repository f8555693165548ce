/*
 * Keeps the shared common configuration as an observable singleton and refreshes it from Bundles
 * keyed by the safephone.common attributes. The object registers itself when first initialised.
 * Each configure call copies the current value, changes only the keys the bundle carries, then
 * publishes the result through update so observers see one consistent snapshot.
 */
package unnamed

import android.os.Bundle

object CommonConfigSource : ObservableValue<CommonConfig>(CommonConfig()), ConfigSource {
    /**
     * Keys and types this source accepts; they must stay in step with the keys read in configure.
     */
    override val attributes = listOf(
        ConfigAttribute("safephone.common.packageName", AttributeType.String),
        ConfigAttribute("safephone.common.appLocation", AttributeType.String),
        ConfigAttribute("safephone.common.externalStoragePath", AttributeType.String),
        ConfigAttribute("safephone.common.internalStoragePath", AttributeType.String),
        ConfigAttribute("safephone.common.kitId", AttributeType.Int)
    )

    init {
        register()
    }

    override fun configure(bundle: Bundle) {
        // Missing keys fall back to the current value, so a bundle holding only kitId=3 changes
        // kitId and keeps all four string fields.
        val oldConfig = value
        val newConfig = oldConfig.copy(
            packageName = bundle.getString(
                "safephone.common.packageName",
                oldConfig.packageName
            ),
            appLocation = bundle.getString(
                "safephone.common.appLocation",
                oldConfig.appLocation
            ),
            externalStoragePath = bundle.getString(
                "safephone.common.externalStoragePath",
                oldConfig.externalStoragePath
            ),
            internalStoragePath = bundle.getString(
                "safephone.common.internalStoragePath",
                oldConfig.internalStoragePath
            ),
            kitId = bundle.getInt("safephone.common.kitId", oldConfig.kitId)
        )
        update(newConfig)
    }

    override fun register(configDispatcher: ConfigDispatcher) {
        configDispatcher.register(this)
    }
}
