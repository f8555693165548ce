/*
 * Lets callers that cannot suspend fetch the initial monitor configuration for an enrollment
 * config by running the suspending task to completion on the calling thread.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig

/**
 * Blocking synchronous wrapper around the suspending [FetchInitialMonitorConfigTask].
 */
internal class BlockingInitialMonitorConfigFetcher(private val fetchInitialMonitorConfigTask: FetchInitialMonitorConfigTask) :
    FetchInitialMonitorConfigUseCase {

    /**
     * runBlocking holds the calling thread until the task returns, and any exception the task
     * throws is rethrown here to the caller.
     */
    override fun fetchInitialMonitorConfig(config: EnrollmentConfig): InitialMonitorConfig =
        runBlocking {
            fetchInitialMonitorConfigTask.fetchInitialConfig(config)
        }
}
