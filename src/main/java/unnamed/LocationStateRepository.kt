/*
 * Implements the GPS supervisor contract on top of a shared location-state supervisor. Observing
 * location state and checking whether location is enabled are passed straight through to that
 * supervisor. Toggling is different: it builds a GpsProviderToggleTask with this repository and
 * the requested state, then exposes it as a Single.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.info.domain.DeviceInfo
import unnamed.AppUtils.withDefaultTransform
import ru.nortezo.mcc.location.domain.model.LocationState

class LocationStateRepository(
    val context: Context,
    val commonLocationStateSupervisor: CommonLocationStateSupervisor,
    val deviceInfo: DeviceInfo
) : SystemGpsSupervisor {

    override fun toggleLocation(isNeedEnabled: Boolean): Single<Unit> {
        return switchGpsState(isNeedEnabled)
    }

    override fun observeLocationState(): Observable<LocationState> {
        return commonLocationStateSupervisor.getLocationStates()
    }

    override fun checkLocationEnabled(): Single<Boolean> {
        return commonLocationStateSupervisor.checkLocationEnabled()
    }

    private fun switchGpsState(enable: Boolean): Single<Unit> {
        val task = GpsProviderToggleTask(this, enable)
        // Single.fromCallable defers the task until subscription, so nothing is toggled unless a
        // caller subscribes; withDefaultTransform then applies the shared transform to that
        // Single.
        return Single.fromCallable(task).withDefaultTransform()
    }
}
