/*
 * Asks the monitor service to stop and logs the request first. It does nothing when the service's
 * started flag is false.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.monitorservice.framework.MonitorService

class MonitorServiceStopper(private val context: Context) : StopMonitorServiceUseCase {

	override fun execute() {
		with(MonitorService) {
			if (!started) return@with
			Logger.instance.debug("StopMonitorUseCaseImpl", "Stop monitor service")
			requestStop(context)
		}
	}

	companion object

}
