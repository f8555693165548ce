package unnamed

import android.os.Bundle

class UdpLogConfigStore : ObservableValue<UdpLogConfig>(UdpLogConfig()), ConfigSource {
    /**
     * Each type must match the Bundle getter used for that key in readFromBundle.
     */
    override val settingDefinitions: List<ConfigAttribute> = listOf(
            ConfigAttribute(Keys.UDP_LOG_ENABLED, ConfigAttributeType.BOOLEAN),
            ConfigAttribute(Keys.UDP_LOG_HOST, ConfigAttributeType.STRING),
            ConfigAttribute(Keys.UDP_LOG_PORT, ConfigAttributeType.INT)
    )

    init {
        // subscribes to the default config dispatcher
        register()
    }

    /**
     * A key missing from the bundle keeps its current value, so a partial bundle changes only the
     * fields it holds.
     */
    override fun readFromBundle(bundle: Bundle) {
        val current = value
        value = UdpLogConfig(
                isEnabled = bundle.getBoolean(Keys.UDP_LOG_ENABLED, current.isEnabled),
                host = bundle.getString(Keys.UDP_LOG_HOST, current.host),
                port = bundle.getInt(Keys.UDP_LOG_PORT, current.port)
        )
    }

    override fun register(configDispatcher: ConfigDispatcher) {
        configDispatcher.subscribe(this)
    }

    private object Keys {
        const val UDP_LOG_ENABLED = "safephone.log.udpLog.enabled"
        const val UDP_LOG_HOST = "safephone.log.udpLog.host"
        const val UDP_LOG_PORT = "safephone.log.udpLog.port"
    }
}
