package unnamed

import android.os.UserManager

/**
 * Supplies a new user restriction policy for Android's DISALLOW_SYSTEM_ERROR_DIALOGS restriction
 * on each call.
 */
internal object NoSystemErrorDialogsPolicy : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy(UserManager.DISALLOW_SYSTEM_ERROR_DIALOGS)
    }
}
