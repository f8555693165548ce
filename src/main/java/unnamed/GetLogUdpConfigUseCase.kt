package unnamed

import ru.nortezo.mcc.configuration.model.LogUdpConfig

/**
 * The stored UDP log config.
 */
interface GetLogUdpConfigUseCase {
    fun getLogUdpConfig(): LogUdpConfig

    operator fun invoke(): LogUdpConfig = getLogUdpConfig()
}
