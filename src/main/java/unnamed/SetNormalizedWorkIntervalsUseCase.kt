package unnamed

import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalNorm

/**
 * Stores the normalized work intervals.
 */
interface SetNormalizedWorkIntervalsUseCase {
    operator fun invoke(intervals: List<WorkIntervalNorm>)

    fun execute(intervals: List<WorkIntervalNorm>) = invoke(intervals)
}
