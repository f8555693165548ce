package unnamed

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig

/**
 * Asks the server for the initial monitor configuration the enrolment config names
 * (`InitialMonitorConfigFetcher`).
 */
interface FetchInitialMonitorConfigTask {
    suspend fun fetchInitialConfig(config: EnrollmentConfig): InitialMonitorConfig
}
