/*
 * Supplies a UserRestrictionPolicy built from UserManager.DISALLOW_AMBIENT_DISPLAY, using the
 * one-argument constructor.
 */
package unnamed

import android.os.UserManager

internal object AmbientDisplayRestrictionLambda : () -> UserRestrictionPolicy {

    override fun invoke() = UserRestrictionPolicy(UserManager.DISALLOW_AMBIENT_DISPLAY)
}
