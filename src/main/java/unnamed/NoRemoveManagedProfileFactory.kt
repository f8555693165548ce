package unnamed

import android.os.UserManager

object NoRemoveManagedProfileFactory : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy(UserManager.DISALLOW_REMOVE_MANAGED_PROFILE)
}
