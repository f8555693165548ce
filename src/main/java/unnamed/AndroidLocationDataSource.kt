package unnamed

import android.annotation.SuppressLint
import android.content.Context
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
    internal val locationProviderMapper: LocationProviderMapper,
    internal val locationMapper: AndroidLocationMapper,
    private val androidLocationSettingsToRequestMapper: LocationRequestMapper,
    private val androidLocationSettingsToCriteriaMapper: LocationSettingsCriteriaMapper,
    private val deviceInfo: DeviceInfo
) : VanillaLocationSource {

    fun getLocationManager() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    override fun observeLocation(provider: LocationProvider, settings: LocationUpdateSettings): Observable<Location> =
        Observable.create { emitter ->
            val providerName = locationProviderMapper.mapTo(provider)
            if (providerName == null) {
                LocationUpdatesSubscriber(this, settings, androidLocationSettingsToCriteriaMapper.map(settings)).subscribe(emitter)
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                LocationRequestTask(this, provider, settings).subscribe(emitter)
            } else {
                val thread = HandlerThread("AndroidLocationDataSource").apply { start() }
                val listener = LocationUpdateListener(emitter, this)
                emitter.setCancellable(LocationUpdateCanceller(this, listener, thread))
                runCatching {
                    getLocationManager().requestLocationUpdates(
                        providerName,
                        androidLocationSettingsToRequestMapper.map(settings),
                        { command -> android.os.Handler(thread.looper).post(command) },
                        listener
                    )
                }.onFailure(LocationErrorLambda(emitter))
            }
        }
}
