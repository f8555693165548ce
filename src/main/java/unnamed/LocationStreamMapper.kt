package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.location.domain.model.LocationState

/**
 * Обработчик потока локаций: ошибки проверки настроек местоположения и сбор локаций
 */
class LocationStreamMapper(
    private val owner: LocationMonitorUseCaseImpl,
    // 0 — обработка ошибки проверки настроек, иначе — сбор локации
    private val kind: Int
) : Mapper<Any, Any> {

    override fun apply(t: Any): Any {
        // kind 0 expects a Throwable, and any other kind expects a LocationState. A wrong input
        // type throws ClassCastException.
        return when (kind) {
            0 -> {
                val error = t as Throwable
                // With the legacy flag on, the error is absorbed and a single Unit is emitted
                // instead of registering the failure.
                if (owner.featureFlags.legacyLocationProcessingEnabled) {
                    Observable.just(Unit)
                } else {
                    Observable.fromSingle(owner.locationSettingsChecker.registerLocationSettingsCheckFailure(error))
                }
            }
            else -> owner.updateLocationInfoInventoryUseCase.collectLocation(t as LocationState)
        }
    }
}
