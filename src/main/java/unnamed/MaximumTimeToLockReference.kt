package unnamed

import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class MaximumTimeToLockReference(
    policyManager: PasswordPolicyManager
) : FunctionReferenceImpl(
    2,
    policyManager,
    PasswordPolicyManager::class.java,
    "setMaximumTimeToLock",
    "setMaximumTimeToLock(IZ)V",
    0
), Function2<Int, Boolean, Unit> {

    /**
     * Minutes become milliseconds before the timeout is set, e.g. 5 becomes 300000. The forced
     * flag is passed as the inversion switch.
     */
    override fun invoke(timeToLockInMinutes: Int, isForced: Boolean) {
        PasswordPolicyManager.resolveMostSuitableSettings(
                policyManager = receiver as PasswordPolicyManager,
                shouldInvert = isForced
            )
            .setTimeoutMillis(
                TimeUnit.MINUTES.toMillis(timeToLockInMinutes.toLong())
            )
    }
}
