/*
 * Turns location mode broadcasts into a LocationState and publishes it through the observable
 * holder. Null intents and other actions leave the state unchanged.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import ru.nortezo.mcc.location.domain.model.LocationState

class LocationStateReceiver(

    private val locationChecker: LocationStateSourceImpl,
    private val stateHolder: ObservableValue<LocationState>
) : BroadcastReceiver() {

    @SuppressLint("InlinedApi")
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null) {
            when (intent.action) {
                LocationManager.MODE_CHANGED_ACTION -> {
                    locationChecker.deviceInfo.refresh()

                    // On API 30 and later the broadcast carries the enabled flag directly. Older
                    // releases, and intents without the extra, fall back to querying the checker.
                    val isEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                        intent.hasExtra(LocationManager.EXTRA_LOCATION_ENABLED)
                    ) {
                        intent.getBooleanExtra(LocationManager.EXTRA_LOCATION_ENABLED, false)
                    } else {
                        // A failing query yields null instead of crashing the receiver.
                        runCatching { locationChecker.locationEnabled }.getOrNull()
                    }

                    // Null, from a failed query, maps to NOT_AVAILABLE.
                    val state = when (isEnabled) {
                        true -> LocationState.ENABLED
                        false -> LocationState.DISABLED
                        else -> LocationState.NOT_AVAILABLE
                    }

                    stateHolder.update(state)
                }
            }
        }
    }
}
