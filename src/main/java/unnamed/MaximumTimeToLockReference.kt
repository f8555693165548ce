/*
 * Adapts a minutes-and-forced callback onto the password policy manager's most suitable settings.
 */
package unnamed

import java.util.concurrent.TimeUnit

class MaximumTimeToLockReference(private val receiver: Any) : Function2<Int, Boolean, Unit> {

    override fun invoke(timeToLockInMinutes: Int, isForced: Boolean) {
        // The forced flag is passed on as shouldInvert, and the minutes are widened to Long before
        // conversion, so 5 becomes 300000 milliseconds.
        PasswordPolicyManager.resolveMostSuitableSettings(
                policyManager = receiver as PasswordPolicyManager,
                shouldInvert = isForced
            )
            .setMaximumTimeToLock(
                TimeUnit.MINUTES.toMillis(timeToLockInMinutes.toLong())
            )
    }
}
