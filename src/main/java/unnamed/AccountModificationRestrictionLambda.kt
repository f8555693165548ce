/*
 * Supplies a UserRestrictionPolicy built from UserManager.DISALLOW_MODIFY_ACCOUNTS, using the
 * one-argument constructor.
 */
package unnamed

import android.os.UserManager

internal object AccountModificationRestrictionLambda : () -> UserRestrictionPolicy {

    override fun invoke() = UserRestrictionPolicy(UserManager.DISALLOW_MODIFY_ACCOUNTS)
}
