/*
 * Logs a fixed tag and message pair when used as an RxJava Consumer. The index given at
 * construction picks the branch in accept. The companion keeps one shared instance for each index
 * from 0 to 8, and callers can pass these as stream handlers. Some branches cast the received
 * value, so each instance must only receive values of the matching type.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer

class EventLogConsumer(private val index: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        // Indexes 1 to 5 ignore the value. Index 0 casts it to Boolean, 6 and the fallback cast it
        // to Throwable, and 7 casts it to LocationSettingsResolutionBusEvent. A value of the wrong
        // type throws ClassCastException.
        when (this.index) {
            0 -> {
                LogDispatcher.i("StartLocationUpdatesUseCaseImpl", "Location provider available=${value as Boolean}")
            }
            1 -> {
                LogDispatcher.i("UpdateNotificationTokenIfNeededUseCaseImpl", "Force token update called")
            }
            2 -> {
                LogDispatcher.d("CreateWorkProfileUseCaseImpl", "Create work profile")
            }
            3 -> {
                LogDispatcher.d("CreateWorkProfileUseCaseImpl", "Work profile provision started")
            }
            4 -> {
                LogDispatcher.d("CreateWorkProfileUseCaseImpl", "Retrieved provision config")
            }
            5 -> {
                LogDispatcher.d("FinalizeWorkProfileProvisionUseCaseImpl", "Work profile provisioning complete")
            }
            6 -> {
                LogDispatcher.e("FinalizeWorkProfileProvisionUseCaseImpl", "Failed to enable work profile: ${value as Throwable}")
            }
            7 -> {
                LogDispatcher.d("LocationSettingsPolicyImpl", "[promptUserToChangeSettingsInner] got event: " + (value as LocationSettingsResolutionBusEvent))
            }
            else -> {
                // Any index other than 0 to 7 lands here, logging through LogWriter instead of
                // LogDispatcher.
                val throwable = value as Throwable
                LogDispatcher.e("ProcessCallStateUseCaseImpl", "Failed to register call: $throwable")
            }
        }
    }

    companion object {
        val locationAvailableLogger = EventLogConsumer(0)
        val tokenUpdateLogger = EventLogConsumer(1)
        val workProfileCreateLogger = EventLogConsumer(2)
        val workProfileStartLogger = EventLogConsumer(3)
        val provisionConfigLogger = EventLogConsumer(4)
        val workProfileCompleteLogger = EventLogConsumer(5)
        val workProfileErrorLogger = EventLogConsumer(6)
        val locationSettingsLogger = EventLogConsumer(7)
        /**
         * Index 8 has no branch of its own, so the else branch handles it.
         */
        val callStateLogger = EventLogConsumer(8)
    }
}
