package unnamed

import ru.nortezo.mcc.configuration.model.LogFileConfig

class LogFileConfigSourceImpl(private val repository: LogConfigAccessor) : GetLogFileConfigUseCase {
    /**
     * Delegates every read to the accessor; nothing is cached here.
     */
    override fun invoke(): LogFileConfig = repository.getLogFileConfig()
}
