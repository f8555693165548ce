/*
 * Sets the password expiration timeout on the settings PasswordPolicyManager resolves; the timeout
 * is given in days and converted to milliseconds, so 30 becomes 2592000000.
 */
package unnamed

import java.util.concurrent.TimeUnit

class SetPasswordExpirationTimeoutFunction(private val receiver: PasswordPolicyManager) :
    (Int, Boolean) -> Unit {
    override fun invoke(timeout: Int, useDefaultPolicy: Boolean) =
        PasswordPolicyManager.resolveMostSuitableSettings(receiver, useDefaultPolicy)
            .setPasswordExpirationTimeout(TimeUnit.DAYS.toMillis(timeout.toLong()))
}
