package unnamed

import io.reactivex.rxjava3.core.Observable

/**
 * Emits whether it is work time now, again each time the work schedule changes.
 */
interface ObserveIsWorkTimeUseCase {
    val isWorkTimeRx: Observable<Boolean>
}
