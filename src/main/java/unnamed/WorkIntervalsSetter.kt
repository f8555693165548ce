/*
 * Logs the normalized work intervals and stores them through the repository unchanged, with no
 * checks or filtering here.
 */
package unnamed

import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalNorm

class WorkIntervalsSetter(
    private val repository: WorkIntervalRepository
) : SetNormalizedWorkIntervalsUseCase {

    override operator fun invoke(intervals: List<WorkIntervalNorm>) {
        Logger.instance.verbose(TAG, "[invoke] intervals = $intervals")
        // An empty list is passed through as is, so how it is handled is up to the repository.
        repository.setNormalizedWorkIntervals(intervals)
    }

    companion object {
        private const val TAG = "SetNormalizedWorkIntervalsUseCaseImpl"
    }
}
