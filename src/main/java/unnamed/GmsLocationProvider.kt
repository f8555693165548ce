package unnamed

import android.content.Context
import android.os.HandlerThread
import com.google.android.gms.location.LocationServices
import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.location.domain.model.Location
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

class GmsLocationProvider(
    val context: Context,
    val androidLocationMapper: AndroidLocationMapper,
    val gmsLocationSettingsMapper: GmsLocationSettingsMapper,
) : GoogleServicesLocationDataSource {

    /**
     * The provider argument is not read here. Each call maps settings to a new request and
     * registers it with the fused client on a thread of its own; disposing removes the updates and
     * quits the thread. Only registration errors reach the subscriber.
     */
    override fun observeLocation(provider: LocationProvider, settings: LocationUpdateSettings): Observable<Location> {
        val request = gmsLocationSettingsMapper.map(settings = settings)
        return Observable.create { emitter ->
            val callback = LocationUpdatesCallback(this, emitter)
            val thread = HandlerThread("GoogleServicesLocationDataSourceImpl")
            thread.start()
            emitter.setCancellable(LocationCallbackCanceller(this, callback, thread))
            LocationServices.getFusedLocationProviderClient(context)
                .requestLocationUpdates(request, callback, thread.looper)
                .addOnFailureListener { emitter.tryOnError(it) }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
