package unnamed

import java.util.concurrent.TimeUnit

/**
 * Puts the next pass of a periodic check an hour out (CheckNowAction: the permissions notice swiped
 * away comes back at the background permission check after that hour, while a permission is missing).
 */
object CheckScheduler {

    private val CHECK_DELAY_MILLIS = TimeUnit.HOURS.toMillis(1)

    fun schedule(checker: Scheduler) {
        checker.schedule(CHECK_DELAY_MILLIS)
    }
}
