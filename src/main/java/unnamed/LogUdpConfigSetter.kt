/*
 * Stores a UDP log config, then turns its URL into a settings bundle and dispatches it to the log
 * config applier.
 */
package unnamed

import android.os.Bundle
import ru.nortezo.mcc.configuration.model.LogUdpConfig

class LogUdpConfigSetter(
    private val repository: LogConfigAccessor
) : SetLogUdpConfigUseCase {
    override fun setLogUdpConfig(config: LogUdpConfig) {
        LogDispatcher.instance.debug("SetLogUdpConfigUseCaseImpl", "Set $config")
        repository.setLogUdpConfig(config)
        val syslogConfig = Bundle()
        // A null URL yields a bundle holding only enabled set to false.
        config.url?.let { log ->
            syslogConfig.putBoolean("safephone.log.udpLog.enabled", true)
            val address = log.substringAfter("://", log) // remove scheme if it exists
            val host = address.substringBefore(":") // keep only host
            val port = address.substringAfter(":", address) // remove host:
                .substringBefore("/") // remove trailing /
                .toIntOrNull()
            syslogConfig.putString("safephone.log.udpLog.host", host)
            port?.let { syslogConfig.putInt("safephone.log.udpLog.port", it) }
        } ?: syslogConfig.putBoolean("safephone.log.udpLog.enabled", false)
        LogConfigApplier.instance.dispatchBundle(syslogConfig)
    }
}
