package unnamed

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig

/**
 * Blocking form of [FetchInitialMonitorConfigTask] (`BlockingInitialMonitorConfigFetcher`).
 */
interface FetchInitialMonitorConfigUseCase {
    fun fetchInitialMonitorConfig(config: EnrollmentConfig): InitialMonitorConfig
}
