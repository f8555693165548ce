/*
 * Supplies a new user restriction policy for UserManager.DISALLOW_CONFIG_SCREEN_TIMEOUT, the
 * restriction that stops users changing the screen timeout.
 */
package unnamed

import android.os.UserManager

object NoConfigScreenTimeoutFactory : () -> Any {
    override fun invoke(): Any {
        return UserRestrictionPolicy(UserManager.DISALLOW_CONFIG_SCREEN_TIMEOUT)
    }
}
