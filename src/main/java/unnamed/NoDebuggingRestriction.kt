/*
 * Builds a user restriction policy that turns DISALLOW_DEBUGGING_FEATURES on, creating a new
 * instance per call.
 */
package unnamed

import android.os.UserManager

internal object NoDebuggingRestriction : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy =
        UserRestrictionPolicy(UserManager.DISALLOW_DEBUGGING_FEATURES, true)
}
