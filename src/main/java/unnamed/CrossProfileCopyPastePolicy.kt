package unnamed

import android.os.UserManager

object CrossProfileCopyPastePolicy : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy(UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE)
}
