/*
 * Builds a user restriction policy that turns DISALLOW_SHARE_LOCATION on, creating a new instance
 * per call.
 */
package unnamed

import android.os.UserManager

internal object NoShareLocationRestriction : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy =
        UserRestrictionPolicy(UserManager.DISALLOW_SHARE_LOCATION, true)
}
