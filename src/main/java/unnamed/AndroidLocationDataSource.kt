package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.HandlerThread
import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.location.domain.model.Location
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

/**
 * Location updates from the platform LocationManager. From Android 12 the settings go as a
 * LocationRequest; before, as interval, distance and criteria. A provider the platform does not
 * name (the fused one before Android 12) is chosen by the criteria.
 */
class AndroidLocationDataSource(
    private val context: Context,
    private val locationProviderMapper: LocationProviderMapper,
    private val androidLocationMapper: AndroidLocationMapper,
    private val androidLocationSettingsToRequestMapper: LocationRequestMapper,
    private val androidLocationSettingsToCriteriaMapper: LocationSettingsCriteriaMapper,
    private val deviceInfo: DeviceInfo
) : VanillaLocationSource {

    @SuppressLint("MissingPermission")
    override fun observeLocation(provider: LocationProvider, settings: LocationUpdateSettings): Observable<Location> =
        Observable.create { emitter ->
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val thread = HandlerThread("AndroidLocationDataSource").apply { start() }
            val listener = LocationListener { emitter.onNext(androidLocationMapper.map(it)) }
            emitter.setCancellable {
                locationManager.removeUpdates(listener)
                thread.quitSafely()
            }
            val providerName = locationProviderMapper.mapTo(provider)
            try {
                if (providerName != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    locationManager.requestLocationUpdates(
                        providerName,
                        androidLocationSettingsToRequestMapper.map(settings),
                        { command -> android.os.Handler(thread.looper).post(command) },
                        listener
                    )
                } else if (providerName != null) {
                    locationManager.requestLocationUpdates(
                        providerName,
                        settings.updateIntervalMillis,
                        settings.updateMinimumDistanceMeters,
                        listener,
                        thread.looper
                    )
                } else {
                    locationManager.requestLocationUpdates(
                        settings.updateIntervalMillis,
                        settings.updateMinimumDistanceMeters,
                        androidLocationSettingsToCriteriaMapper.map(settings),
                        listener,
                        thread.looper
                    )
                }
            } catch (e: RuntimeException) {
                emitter.tryOnError(e)
            }
        }
}
