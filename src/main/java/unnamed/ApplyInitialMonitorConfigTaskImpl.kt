/*
 * Logs a fixed line and then hands the given initial monitor config to the injected use case, in
 * that order.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.log.domain.logger.Logger

class ApplyInitialMonitorConfigTaskImpl(
    private val logger: Logger,
    private val applyIniUseCase: ApplyIniUseCase
) : ApplyInitialMonitorConfigTask {

    override fun applyConfig(config: InitialMonitorConfig) {
        logger.writeLine("Apply initial monitor config")
        applyIniUseCase.apply(config)
    }
}
