/*
 * Supplies a user restriction policy built on Android's DISALLOW_APPS_CONTROL user restriction.
 */
package unnamed

import android.os.UserManager

object NoControlAppsProvider : (() -> UserRestrictionPolicy?) {
    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy(UserManager.DISALLOW_APPS_CONTROL)
    }
}
