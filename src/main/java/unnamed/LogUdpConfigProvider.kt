/*
 * Use case that returns the repository's UDP log configuration unchanged.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.LogUdpConfig

class LogUdpConfigProvider(private val repository: LogConfigAccessor) : GetLogUdpConfigUseCase {
    override fun getLogUdpConfig(): LogUdpConfig = repository.getLogUdpConfig()
}
