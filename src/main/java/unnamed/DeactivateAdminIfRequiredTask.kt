package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

/**
 * Деактивирует администратора устройства, если приложение не в do режиме
 */
class DeactivateAdminIfRequiredTask(
    private val logger: Logger,
    private val monitorInfo: MonitorInfo,
    private val deactivateAdminUseCase: DeactivateAdminUseCase
) : DeactivateAdminUseCase {

    /**
     * Outside do mode the use case always runs; in do mode the only effect is a log line.
     */
    override suspend fun execute() {
        // В do режиме деактивация не требуется
        if (monitorInfo.isEnabled) {
            logger.writeLine("Admin deactivation is not required in do mode")
        } else {
            deactivateAdminUseCase.execute()
        }
    }
}
