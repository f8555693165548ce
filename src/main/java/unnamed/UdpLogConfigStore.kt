/*
 * Holds the UDP logging settings as an observable value and updates them from configuration
 * bundles. It registers with a config dispatcher when constructed. Each configure call publishes a
 * new config in which keys missing from the bundle keep their current values.
 */
package unnamed

import android.os.Bundle

class UdpLogConfigStore : ObservableValue<UdpLogConfig>(UdpLogConfig()), ConfigSource {
    override val attributes: List<ConfigAttribute> = listOf(
            ConfigAttribute(Keys.UDP_LOG_ENABLED, AttributeType.Boolean),
            ConfigAttribute(Keys.UDP_LOG_HOST, AttributeType.String),
            ConfigAttribute(Keys.UDP_LOG_PORT, AttributeType.Int)
    )

    init {
        // subscribes to the default config dispatcher
        register()
    }

    override fun configure(bundle: Bundle) {
        // Each call starts from the current value, so a bundle holding only the port key changes
        // the port and keeps enabled and host as they were.
        val current = value
        update(UdpLogConfig(
                enabled = bundle.getBoolean(Keys.UDP_LOG_ENABLED, current.enabled),
                host = bundle.getString(Keys.UDP_LOG_HOST, current.host),
                port = bundle.getInt(Keys.UDP_LOG_PORT, current.port)
        ))
    }

    override fun register(configDispatcher: ConfigDispatcher) {
        // Passes this store to the dispatcher, which can then call configure with incoming
        // bundles.
        configDispatcher.register(this)
    }

    private object Keys {
        const val UDP_LOG_ENABLED = "safephone.log.udpLog.enabled"
        const val UDP_LOG_HOST = "safephone.log.udpLog.host"
        const val UDP_LOG_PORT = "safephone.log.udpLog.port"
    }
}
