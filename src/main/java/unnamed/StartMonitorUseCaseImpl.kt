/*
 * Starts MonitorService, but only when it is not already started and boot has not completed. A
 * true withTimeout uses the blocking start; otherwise the ordinary start is used.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.monitorservice.framework.MonitorService

class StartMonitorUseCaseImpl(
    private val context: Context,
    private val bootInfoRepository: BootInfoRepository
) : StartMonitorServiceUseCase {

    override fun start(withTimeout: Boolean) {
        // Both conditions must hold. For example, started false with boot completed skips the
        // start and only logs.
        if (!MonitorService.started && !bootInfoRepository.isBootCompleted()) {
            Logger.debug(TAG, "Start monitor service, withTimeout=$withTimeout")
            if (withTimeout) {
                MonitorService.startBlocking(context)
            } else {
                MonitorService.start(context)
            }
        } else {
            Logger.debug(TAG, "Monitor service already running or device in direct boot")
        }
    }

    companion object {
        private const val TAG = "StartMonitorUseCaseImpl"
    }
}
