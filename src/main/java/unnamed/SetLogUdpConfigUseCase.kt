package unnamed

import ru.nortezo.mcc.configuration.model.LogUdpConfig

/**
 * Stores the UDP log config and applies it to the UDP log.
 */
interface SetLogUdpConfigUseCase {
    fun setLogUdpConfig(config: LogUdpConfig)

    operator fun invoke(config: LogUdpConfig) = setLogUdpConfig(config)

    fun execute(config: LogUdpConfig) = setLogUdpConfig(config)
}
