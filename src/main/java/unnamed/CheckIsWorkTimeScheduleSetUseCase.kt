package unnamed

/**
 * Whether a work schedule is set: true when at least one work interval is stored (HasWorkIntervals).
 */
interface CheckIsWorkTimeScheduleSetUseCase {
    fun hasWorkIntervals(): Boolean

    fun isSet(): Boolean = hasWorkIntervals()

    fun execute(): Boolean = hasWorkIntervals()
}
