package unnamed;

import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

import ru.nortezo.mcc.location.domain.model.LocationCollectingStatus;
import ru.nortezo.mcc.location.domain.model.LocationState;

/**
 * Сценарий, отвечающий за сбор геолокации.
 */
public interface LocationCollectionUseCase {

    /**
     * Запускает сбор геолокации.
     *
     * @param locationState            состояние геолокации, может быть {@code null}
     * @param locationCollectingStatus статус сбора геолокации, может быть {@code null}
     * @return {@link Single} с {@link Unit}
     */
    public abstract Single<Unit> collectLocation(
            LocationState locationState,
            LocationCollectingStatus locationCollectingStatus
    );

    public static final class DefaultImpls {
        /**
         * Kotlin default-argument bridge: bit 0 of i nulls locationState and bit 1 nulls
         * locationCollectingStatus. For example, i = 3 nulls both, and i = 0 passes both as given.
         */
        public static Single collectLocation$default(LocationCollectionUseCase locationCollectionUseCase, LocationState locationState, LocationCollectingStatus locationCollectingStatus, int i, Object obj) {
            if ((i & 1) != 0) {
                locationState = null;
            }
            if ((i & 2) != 0) {
                locationCollectingStatus = null;
            }
            return locationCollectionUseCase.collectLocation(locationState, locationCollectingStatus);
        }
    }
}
