/*
 * Creates a user restriction policy that disallows data roaming, applied through the parent
 * profile.
 */
package unnamed

import android.os.UserManager

internal object DataRoamingPolicyFactory : () -> Any {
    override fun invoke(): Any {
        return UserRestrictionPolicy(UserManager.DISALLOW_DATA_ROAMING, useParentProfile = true)
    }
}
