/*
 * Sets an app's battery optimization state through an API taken from the provider on every call.
 * It reads the current state first and writes only when that differs from the requested one. Any
 * failure is logged as a warning. An UnsupportedOperationException then ends the call quietly,
 * while any other failure is rethrown as BatteryOptimizationsException.
 */
package unnamed

import ru.nortezo.mcc.lifecycle.provision.domain.model.BatteryOptimizationsException

class BatteryOptimizationsApplier(private val batteryApiFactory: ApiProvider) : ApplyBatteryOptimizationsStateUseCase {

    override fun execute(
        uid: String,
        userId: Boolean,
        newState: Boolean
    ) {
        runCatching {
            batteryApiFactory.get().run {
                val currentState = getState(uid, userId)
                LogDispatcher.instance.debug(
                    TAG, "[execute] " +
                            "uid=$uid " +
                            "container=$userId " +
                            "currentState=$currentState " +
                            "newState=$newState"
                )
                // Equal states skip the write, so current=true and newState=true leave the setting
                // untouched.
                if (currentState != newState) {
                    setState(uid, userId, newState)
                }
            }
        }.onFailure {
            LogDispatcher.instance.warning(
                TAG,
                "[execute] failed to change battery optimization state, error=$it"
            )
            // The thrown BatteryOptimizationsException is built without the caught error, so only
            // the warning log keeps its details.
            if (it !is UnsupportedOperationException) {
                throw BatteryOptimizationsException()
            }
        }
    }

    companion object {
        private const val TAG = "ApplyBatteryOptimizationsStateUseCaseImpl"
    }
}
