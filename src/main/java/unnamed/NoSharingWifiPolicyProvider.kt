package unnamed

import android.os.UserManager

object NoSharingWifiPolicyProvider : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy(UserManager.DISALLOW_SHARING_ADMIN_CONFIGURED_WIFI)
}
