/*
 * Returns the log HTTP export server config straight from the LogConfigAccessor, with no caching
 * or change. Each execute call asks the repository again.
 */
package unnamed

import ru.nortezo.mcc.configuration.domain.usecase.GetLogHttpExportServerConfigUseCase
import ru.nortezo.mcc.configuration.model.LogHttpExportServerConfig

class LogHttpExportServerConfigUseCaseImpl(
    private val repository: LogConfigAccessor,
) : GetLogHttpExportServerConfigUseCase {

    override fun execute(): LogHttpExportServerConfig {
        return repository.getLogHttpExportServerConfig()
    }
}
