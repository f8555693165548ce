/*
 * Supplies a user restriction policy built on Android's DISALLOW_SMS restriction key.
 */
package unnamed

import android.os.UserManager

object NoSmsPolicyFactory : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy(UserManager.DISALLOW_SMS)
}
