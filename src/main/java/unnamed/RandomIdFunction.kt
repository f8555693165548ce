/*
 * Each call returns a new SecureRandom value from 0 to 999999 as a decimal string, without zero
 * padding, so it has one to six digits.
 */
package unnamed

import java.security.SecureRandom

class RandomIdFunction(helper: WorkProfileProvisioner.Companion) : () -> String {
    private val receiver: WorkProfileProvisioner.Companion = helper

    override fun invoke(): String =
        SecureRandom().nextInt(1000_000).toString()
}
