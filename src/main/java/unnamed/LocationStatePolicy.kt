package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.location.domain.model.LocationState

interface LocationStatePolicy {
    fun stateStream(): Observable<LocationState>

    fun observeWith(block: (state: LocationState) -> Single<Unit>): Observable<Unit>

    fun currentState(): Single<LocationState>

    fun setLocationEnabled(enabled: Boolean): Single<Unit>
}
