/*
 * Reports a work schedule as set whenever the repository's normalized work intervals list is
 * non-empty.
 */
package unnamed

class HasWorkIntervals(private val workIntervalRepository: WorkIntervalRepository) :
    CheckIsWorkTimeScheduleSetUseCase {
    override fun hasWorkIntervals(): Boolean {
        return workIntervalRepository.getNormalizedWorkIntervals().isNotEmpty()
    }
}
