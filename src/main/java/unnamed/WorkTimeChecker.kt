/*
 * Tells whether the current time falls inside the locally stored work intervals, either as a
 * single value or as a stream.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.workschedule.domain.model.isWorkTime

class WorkTimeChecker(
    private val workIntervalRepository: WorkIntervalRepository
) : ObserveIsWorkTimeUseCase {

    val isWorkTime: Boolean
        get() = workIntervalRepository.getLocalWorkIntervals().isWorkTime(System.currentTimeMillis())

    /**
     * The stream emits the current answer first, then rechecks on each repository emission,
     * treating a null list as empty. An error is replaced by one direct check and ends the stream.
     * Repeated values are dropped, and the answer changes only when the repository emits, not as
     * time passes.
     */
    override val isWorkTimeRx: Observable<Boolean>
        get() = workIntervalRepository
            .getLocalWorkIntervalsRx()
            .map { it.orEmpty() }
            .map { it.isWorkTime(System.currentTimeMillis()) }
            .onErrorReturn { isWorkTime }
            .startWithItem(isWorkTime)
            .distinctUntilChanged()
}
