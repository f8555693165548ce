/*
 * Lists the device's location providers as domain values, adding the Google Play fused provider
 * when Play services are available.
 */
package unnamed

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.location.domain.model.LocationProvider

class LocationProviderRepository(
  val context: Context,
  val locationProviderMapper: LocationProviderMapper) : AvailableLocationProvidersRepository {

  /**
   * Names whose mapping returns null are skipped, because Maybe.fromCallable completes empty on
   * null.
   */
  override fun observeLocation(): Observable<LocationProvider> {

    // The platform's providers, as far as they have a name here.
    val locationEvent: Observable<LocationProvider> = Observable
      .fromIterable((context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).allProviders)
      .concatMapMaybe { name -> Maybe.fromCallable { locationProviderMapper.mapFrom(name) } }

    // Then the fused provider of Google Play services, when they are available.
    val action: Observable<LocationProvider> = locationEvent.concatWith(
      Observable.defer {
        // Deferred, so availability is checked per subscription, after platform providers; e.g.
        // gps and network mapped plus Play services gives three items.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)
          Observable.just(LocationProvider.FUSED_GMS) else Observable.empty()
      }
    )
    return action
  }

  companion object {
    const val DEFAULT_CODE = 0
  }

}
