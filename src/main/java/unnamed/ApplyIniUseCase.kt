package unnamed

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig

/**
 * Applies an initial (ini) monitor config: kit id, servers, UDP log, corporate SIMs, work schedule.
 */
interface ApplyIniUseCase {
    fun apply(initialMonitorConfig: InitialMonitorConfig)
}
