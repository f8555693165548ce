/*
 * Switches device location on or off and reports its state. Observing the state and checking
 * whether location is on are passed straight to CommonLocationStateSupervisor. toggleLocation
 * wraps the private switch in a Single, so the switch runs only when that Single is subscribed.
 * The switch acts through the DevicePolicyManager and admin component that AdminReceiver obtains
 * from the context.
 */
package unnamed

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.info.domain.DeviceInfo
import unnamed.AppUtils.withDefaultTransform
import ru.nortezo.mcc.location.domain.model.LocationState

class LocationControllerImpl(
    private val context: Context,
    private val commonLocationStateSupervisor: CommonLocationStateSupervisor,
    private val deviceInfo: DeviceInfo
) : OwnerGpsSupervisor {

    /**
     * Both paths read the platform API level first (resetPasscode changes nothing). API 30+ uses
     * setLocationEnabled; older releases write the secure location mode setting instead.
     */
    private fun applyLocationEnabled(isEnabled: Boolean) {
        deviceInfo.resetPasscode()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AdminReceiver.getDevicePolicyManager(context).setLocationEnabled(
                AdminReceiver.getAdminComponent(context),
                isEnabled
            )
        } else {
            // Older releases only allow switching location through the secure location mode setting
            val locationMode = if (isEnabled) {
                // When enabling, high-accuracy mode is chosen if the network provider is on, and
                // sensors-only mode otherwise. For example, enabling while the network provider is
                // off writes LOCATION_MODE_SENSORS_ONLY.
                if ((context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ) {
                    Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
                } else {
                    Settings.Secure.LOCATION_MODE_SENSORS_ONLY
                }
            } else {
                // Disabling writes LOCATION_MODE_OFF whatever the state of the providers.
                Settings.Secure.LOCATION_MODE_OFF
            }
            // The secure setting takes a String, so the integer mode constant is written as its
            // decimal text.
            AdminReceiver.getDevicePolicyManager(context).setSecureSetting(
                AdminReceiver.getAdminComponent(context),
                Settings.Secure.LOCATION_MODE,
                locationMode.toString()
            )
        }
    }

    /**
     * Passes the supervisor's stream straight through, without adding its own scheduling or
     * transformation.
     */
    override fun observeLocationState(): Observable<LocationState> {
        return commonLocationStateSupervisor.getLocationStates()
    }

    override fun checkLocationEnabled(): Single<Boolean> {
        return commonLocationStateSupervisor.checkLocationEnabled()
    }

    override fun toggleLocation(enable: Boolean): Single<Unit> {
        // fromCallable defers the switch until subscription. An exception from the
        // DevicePolicyManager call becomes an error of the Single instead of being thrown to the
        // caller. The Unit result only signals completion.
        return Single.fromCallable { applyLocationEnabled(enable) }
            .withDefaultTransform()
    }
}
