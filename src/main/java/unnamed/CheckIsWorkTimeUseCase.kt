package unnamed

/**
 * Whether the given moment (now when null) falls in a work interval.
 */
interface CheckIsWorkTimeUseCase {
    fun isWorkTime(timeMillis: Long? = null): Boolean
}
