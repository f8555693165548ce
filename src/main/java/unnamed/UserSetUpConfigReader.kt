/*
 * Reads the user set-up config once: it logs the read, fetches the stored config and deletes it,
 * returning what was fetched before the delete.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.log.domain.logger.Logger

class UserSetUpConfigReader(
    private val logger: Logger,
    private val repository: InitialMonitorConfigRepository,
) : LogHandler {

    override fun read(): InitialMonitorConfig? {
        logger.writeLine("Read initial monitor config")
        return repository.getUserSetUpConfig()
            .also { repository.deleteUserSetUpConfig() }
    }

}
