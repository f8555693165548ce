package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.location.domain.model.LocationProvider

class LocationProviderRepository(
  val context: Context,
  val locationProviderMapper: LocationProviderMapper) : LocationProviderSource {

  override fun observeLocation(): Observable<LocationProvider> {

    val locationEvent: Observable<LocationProvider> = Observable
      .j(ActionDispatcher(this, 11))
    
    // The wrapping is nested: the source with code 16 wraps the event stream, and the source with
    // code 15 wraps that result.
    val fallback: Observable<LocationProvider> = FallbackObservable(
      locationEvent,
      DeferredSource.create(CallbackHandler(this, 16))
    )

    val action: Observable<LocationProvider> = FallbackObservable(
      fallback,
      DeferredSource.create(TaskDispatcher(this, 15))
    )
    return action
  }

  companion object {
    const val DEFAULT_CODE = 0
  }

}
