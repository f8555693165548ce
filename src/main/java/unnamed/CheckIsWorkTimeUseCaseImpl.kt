/*
 * Answers whether a given moment, or the current time when none is given, falls inside the locally
 * stored work intervals, and logs every answer.
 */
package unnamed

import ru.nortezo.mcc.workschedule.domain.model.isWorkTime
import unnamed.AppLogger.logger

internal class CheckIsWorkTimeUseCaseImpl(
    private val workIntervalRepository: WorkIntervalRepository
) : CheckIsWorkTimeUseCase {

    override fun isWorkTime(timeMillis: Long?): Boolean {
        val localWorkIntervals = workIntervalRepository.getLocalWorkIntervals()
        val isWorkTime = localWorkIntervals.isWorkTime(timeMillis ?: System.currentTimeMillis())
        // Logs the raw argument, so a defaulted time shows as null.
        logger.info(TAG, "time=$timeMillis, isWorkTime=$isWorkTime")
        return isWorkTime
    }

    private companion object {
        const val TAG = "CheckIsWorkTimeUseCaseImpl"
    }
}
