/*
 * Creates a user restriction policy that turns on the ban on sharing into the managed profile.
 */
package unnamed

import android.os.UserManager

internal object NoSharingPolicyFactory : () -> Any {
    override fun invoke(): Any {
        return UserRestrictionPolicy(UserManager.DISALLOW_SHARE_INTO_MANAGED_PROFILE, restrictionValue = true)
    }
}
