package unnamed

import android.os.UserManager

object SetWallpaperPolicy : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy(UserManager.DISALLOW_SET_WALLPAPER)
}
