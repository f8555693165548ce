package unnamed

import android.content.Context
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

/**
 * Checks the device's location settings with Google Play services' settings client. When they can
 * be changed by the user, the resolution is kept in the repository, the user is prompted
 * (ResolveLocationSettingsActivity, else a notice), and the answer comes back on the event bus (the notice is then
 * taken away): Resolved completes the check, Rejected fails it.
 */
class LocationSettingsConstants(
    private val context: Context,
    private val gmsLocationSettingsMapper: GmsLocationSettingsMapper,
    internal val locationSettingsChangePresenter: LocationSettingsChangePresenter,
    internal val locationSettingsResolutionRepository: LocationSettingsResolutionRepository,
    private val eventBus: EventBus
) : LocationSettingsPolicy {

    override fun checkLocationSettings(provider: LocationProvider, settings: LocationUpdateSettings): Single<Unit> {
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(gmsLocationSettingsMapper.map(settings))
            .build()
        return Single.create<Unit> { emitter ->
            LocationServices.getSettingsClient(context).checkLocationSettings(request)
                .addOnSuccessListener { emitter.onSuccess(Unit) }
                .addOnFailureListener { emitter.tryOnError(it) }
        }.onErrorResumeNext { error ->
            if (error is ResolvableApiException) resolve(error) else Single.error(error)
        }
    }

    private fun resolve(exception: ResolvableApiException): Single<Unit> =
        eventBus.observe()
            .ofType(LocationSettingsResolutionBusEvent::class.java)
            .firstOrError()
            .doOnSuccess(DispatchingActionHandler(this, 5))
            .doOnSubscribe {
                locationSettingsResolutionRepository.pendingResolution = exception
                locationSettingsChangePresenter.promptUser()
            }
            .doFinally(ActionRunnable(this, 2))
            .flatMap { event ->
                if (event is LocationSettingsResolutionBusEvent.Resolved) Single.just(Unit)
                else Single.error(exception)
            }
}
