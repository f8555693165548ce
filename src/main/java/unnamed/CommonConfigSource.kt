package unnamed

import android.os.Bundle

object CommonConfigSource : ObservableValue<CommonConfig>(CommonConfig()), ConfigSource {
    override val attributes = listOf(
        ConfigAttribute("safephone.common.packageName", ConfigAttributeType.STRING),
        ConfigAttribute("safephone.common.appLocation", ConfigAttributeType.STRING),
        ConfigAttribute("safephone.common.externalStoragePath", ConfigAttributeType.STRING),
        ConfigAttribute("safephone.common.internalStoragePath", ConfigAttributeType.STRING),
        ConfigAttribute("safephone.common.kitId", ConfigAttributeType.INT)
    )

    /**
     * Runs once, when the object is first accessed.
     */
    init {
        register()
    }

    /**
     * Keys missing from the bundle keep their current values, so a partial bundle updates only the
     * fields it carries.
     */
    override fun readFrom(bundle: Bundle) {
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
        // A single assignment publishes all fields together instead of one at a time.
        value = newConfig
    }

    override fun register(configDispatcher: ConfigDispatcher) {
        configDispatcher.register(this)
    }
}
