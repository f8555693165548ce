/*
 * Controls and reports GPS through the Knox location policy, alongside a shared supervisor for the
 * system location state. Toggling runs startGPS inside a callable and fails the Single when the
 * policy reports the change was not applied. State observation is handed unchanged to the
 * supervisor. The enabled check requires both the Knox per-provider GPS permission and the system
 * setting.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.location.LocationPolicy
import android.location.LocationManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import kotlin.Unit
import ru.nortezo.mcc.info.domain.DeviceInfo
import unnamed.AppUtils.withDefaultTransform
import ru.nortezo.mcc.location.domain.model.LocationState

internal class KnoxLocationService @Inject constructor(
    private val context: Context,
    private val commonLocationStateSupervisor: CommonLocationStateSupervisor,
    internal val deviceInfo: DeviceInfo,
) : KnoxGpsSupervisor {

    /**
     * Toggle location
     *
     * @param enable
     * @return
     */
    override fun toggleLocation(enable: Boolean): Single<Unit> {
        return Single.fromCallable { locationPolicy.startGPS(enable) }
            .withDefaultTransform()
            .map { applied -> check(applied) }
    }

    /**
     * Observe location state
     *
     * @return
     */
    override fun observeLocationState(): Observable<LocationState> {
        return commonLocationStateSupervisor.getLocationStates()
    }

    /**
     * Is location available
     *
     * @return
     */
    override fun checkLocationEnabled(): Single<Boolean> {
        return Single.fromCallable {
            val knoxPolicyAvailable: Boolean = locationPolicy.getIndividualLocationProvider(LocationManager.GPS_PROVIDER)
            val locationAvailableBySystem: Boolean =
                commonLocationStateSupervisor.checkLocationEnabled().blockingGet()
            knoxPolicyAvailable && locationAvailableBySystem
        }
    }

    private val locationPolicy: LocationPolicy
        get() = EnterpriseDeviceManager.getInstance(context).getLocationPolicy()


} // KnoxLocationService
