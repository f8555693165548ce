/*
 * Works out which permissions the monitor needs from its paused, closed, available and enabled
 * flags, Knox support, a settings flag and the SDK version. It also exposes a state integer, and
 * each assignment to it is pushed to subscribers. getRequiredPermissions rebuilds the list on
 * every call, so the result follows the live flags.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

class MonitorPermissionsProvider(
    private val knoxInfo: KnoxInfo,
    private val monitorInfo: MonitorInfo,
    private val monitorSettingsRepository: MonitorSettingsRepository,
    private val deviceInfo: DeviceInfo
) : PermissionRepository {

    /**
     * PublishSubject replays nothing, so a subscriber sees only the values assigned after it
     * subscribes, not the current one.
     */
    private val stateSubject = PublishSubject.create<Int>()

    /**
     * Each assignment emits, even when the new value equals the old one.
     */
    override var state = 0
        set(value) {
            field = value
            stateSubject.onNext(value)
        }

    override val stateObservable: Observable<Int>
        get() = stateSubject

    @SuppressLint("NewApi")
    override fun getRequiredPermissions(): List<PermissionSignature> {

        val permissions = mutableListOf<String>()

        // Overlay permission is requested only while the monitor is neither paused nor closed, and
        // only from Q onward.
        if (!monitorInfo.isPaused && !monitorInfo.isClosed) {
            if (deviceInfo.getSdkVersion() >= Build.VERSION_CODES.Q) {
                permissions.addAll(systemAlertPermissions)
            }
        }
        if (deviceInfo.getSdkVersion() >= Build.VERSION_CODES.R && monitorSettingsRepository.kavEnabled) {
            permissions.addAll(storagePermissions)
        }
        // If not paused, not closed and Knox is supported, this is true; if paused, it is false
        // whatever else holds.
        val isMonitored = !monitorInfo.isPaused && (monitorInfo.isClosed || knoxInfo.isKnoxSupported())
        if (deviceInfo.getSdkVersion() >= Build.VERSION_CODES.M && isMonitored) {
            permissions.addAll(settingsPermissions)
        }
        if (deviceInfo.getSdkVersion() >= Build.VERSION_CODES.M) {
            permissions.addAll(batteryOptimizationPermissions)
        }
        // Fine location has no SDK gate. Background location below uses the same condition plus a
        // Q-or-later check.
        if (!monitorInfo.isClosed && !monitorInfo.isAvailable) {
            permissions.addAll(locationPermissions)
        }
        if (
            deviceInfo.getSdkVersion() >= Build.VERSION_CODES.Q &&
            !monitorInfo.isClosed &&
            !monitorInfo.isAvailable
        ) {
            permissions.addAll(backgroundLocationPermissions)
        }
        // Phone state is requested only when the monitor is disabled and Knox is unsupported.
        if (!monitorInfo.isEnabled && !knoxInfo.isKnoxSupported()) {
            permissions.addAll(phoneStatePermissions)
        }

        // The order follows the checks above. Each list is added at most once per call, so no
        // permission repeats.
        return permissions.map { PermissionSignature(it) }
    }

    companion object {

        val locationPermissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        val backgroundLocationPermissions = listOf(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )

        val systemAlertPermissions = listOf(
            Manifest.permission.SYSTEM_ALERT_WINDOW
        )

        val storagePermissions = listOf(
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )

        val settingsPermissions = listOf(
            Manifest.permission.WRITE_SETTINGS
        )

        val batteryOptimizationPermissions = listOf(
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        )

        val phoneStatePermissions = listOf(
            Manifest.permission.READ_PHONE_STATE
        )
    }
}
