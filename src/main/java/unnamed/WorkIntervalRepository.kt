package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalLocal
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalNorm

/**
 * The work schedule: intervals as the server sends them (normalized, seconds) and as local times.
 */
interface WorkIntervalRepository {
    fun getLocalWorkIntervals(): List<WorkIntervalLocal>

    fun getLocalWorkIntervalsRx(): Observable<List<WorkIntervalLocal>>

    fun getNormalizedWorkIntervals(): List<WorkIntervalNorm>

    fun setNormalizedWorkIntervals(value: List<WorkIntervalNorm>)
}
