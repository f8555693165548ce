/*
 * Adds location helpers to LocationStatePolicy. runWithLocationEnabled reads the state once before
 * the action, and both of its maybeChangeLocationState calls compare against that same snapshot.
 * As a result, location that was already on is neither switched on nor switched off.
 */
package unnamed

import ru.nortezo.mcc.location.domain.model.LocationState
import ru.nortezo.mcc.location.domain.model.exception.LocationSettingsStateChangeException

internal fun LocationStatePolicy.maybeChangeLocationState(
  locationState: LocationState,
  locationEnabled: Boolean,
  isStateEverSynced: Boolean
) {
  // Only a DISABLED snapshot leads to any change; every other state returns at once.
  if (locationState != LocationState.DISABLED) return
  logger.info("WifiExtensions", "[maybeChangeLocationState] locationEnabled=$locationEnabled")
  kotlin.runCatching { setLocationEnabled(locationEnabled).blockingGet() }
    .onFailure {
      LogUtils.logError("[maybeChangeLocationState] Failed to change location state, error=", it, logger, "WifiExtensions")
      // Until the state has ever been synced, a failed change is only logged; afterwards it
      // surfaces as LocationSettingsStateChangeException.
      if (isStateEverSynced) {
        throw LocationSettingsStateChangeException()
      }
    }
}

/**
 * Turns location on around action and restores it afterwards, also when action throws.
 */
internal suspend inline fun <T : Any?> LocationStatePolicy.runWithLocationEnabled(
  isStateEverSynced: Boolean,
  action: suspend () -> T
): T {
  val state = currentState().blockingGet()
  maybeChangeLocationState(state, true, isStateEverSynced)
  try {
    return action()
  } finally {
    maybeChangeLocationState(state, false, isStateEverSynced)
  }
}
