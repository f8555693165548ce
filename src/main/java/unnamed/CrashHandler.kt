/*
 * One Consumer class reused as fourteen shared logging callbacks, each a companion instance whose
 * id selects a branch in accept. Each branch casts the incoming value to the type its stream is
 * expected to emit and writes one log line under a fixed tag. Only some branches put the value
 * into the log. No state is kept beyond the id, so one instance can serve any number of
 * subscriptions.
 */
package unnamed

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig
import ru.nortezo.mcc.location.domain.model.LocationConfiguration

class CrashHandler(val id: Int) : Consumer<Any> {

    companion object {
        val UNDELIVERED = CrashHandler(0)
        val APP_EVENT = CrashHandler(1)
        val CHECK_APP_RULE_HOLDERS = CrashHandler(2)
        val CHECK_SCREEN_LOCK = CrashHandler(3)
        val LOCATION_CONFIGURATION = CrashHandler(4)
        val LOCATION_TIMINGS = CrashHandler(5)
        val SIM_INFO = CrashHandler(6)
        val WORK_PROFILE_CONFIG = CrashHandler(7)
        val FINALIZE_PROVISION = CrashHandler(8)
        val AFFILIATION_ID_SET = CrashHandler(9)
        val RESTRICTIONS_FAILED = CrashHandler(10)
        val SIM_CHANGE = CrashHandler(11)
        val MDM_CONFIG = CrashHandler(12)
        val WORK_INTERVALS = CrashHandler(13)
    }

    override fun accept(t: Any) {
        // A value of the wrong type for the branch throws ClassCastException at the cast; any id
        // outside 0..12, not only 13, reaches the last branch, which expects a List.
        when (id) {
            0 -> (t as Throwable).let {
                // The throwable is passed as a separate logger argument rather than formatted into
                // the message.
                LogDispatcher.instance.warning("App", "[GLOBAL] Undelivered exception occurred", it)
            }
            1 -> (t as ProfileData).let {
                LogDispatcher.instance.debug(
                    "AppEventsListener",
                    "Got new app event: $it"
                )
            }
            2 -> (t as Disposable).let {
                // The Disposable is only cast, never used; the line records that this point was
                // reached.
                LogDispatcher.instance.info("CheckAppRuleHoldersOnMonitorStartUseCaseImpl", "Called")
            }
            3 -> (t as Disposable).let {
                LogDispatcher.instance.info("CheckScreenLockPoliciesComplianceUseCaseImpl", "[execute]")
            }
            4 -> (t as LocationConfiguration).let {
                LogDispatcher.instance.info("LocationLifecycleHandler", "Configuration changed")
            }
            // The cast accepts only Unit, so this instance, like those with ids 8 and 9, fits only
            // Unit streams.
            5 -> (t as Unit).let {
                LogDispatcher.instance.verbose("LocationLifecycleHandler", "[startLocationTimingsCheck] onNext")
            }
            6 -> (t as Pair<*, *>).let {
                // Both pair components are printed, e.g. (true, false) logs "sim=true,
                // roaming=false".
                LogDispatcher.instance.info("UpdateSimInfoInventoryUseCaseImpl", "Got sim=${it.first}, roaming=${it.second}")
            }
            7 -> (t as WorkProfileProvisionConfig).let {
                LogDispatcher.instance.debug("CreateWorkProfileUseCaseImpl", "Affiliation ID passed to provision config")
            }
            8 -> (t as Unit).let {
                LogDispatcher.instance.debug("FinalizeWorkProfileProvisionUseCaseImpl", "Finalize work profile provision")
            }
            9 -> (t as Unit).let {
                LogDispatcher.instance.debug("FinalizeWorkProfileProvisionUseCaseImpl", "Affiliation ID set")
            }
            10 -> (t as Throwable).let {
                // Unlike id 0, the error is formatted into the message text through its toString
                // instead of being passed as an argument.
                LogDispatcher.instance.error(
                    "FinalizeWorkProfileProvisionUseCaseImpl",
                    "Failed to apply work profile restrictions: ${it}"
                )
            }
            // This is the only branch that logs through MonitorLogger instead of LogDispatcher.
            11 -> (t as Boolean).let {
                MonitorLogger.instance.debug("SimStateReceiver", "sim change checked $it")
            }
            12 -> (t as MdmServerConfig).let {
                // Only the type is checked; the config's contents are not logged.
                LogDispatcher.instance.info("UserAppsManagementViewModel", "Mdm config updated")
            }
            else -> (t as List<*>).let {
                LogDispatcher.instance.info("ObserveIsWorkTimeUseCaseImpl", "Local work intervals updated")
            }
        }
    }
}
