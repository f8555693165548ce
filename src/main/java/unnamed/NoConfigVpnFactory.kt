package unnamed

import android.os.UserManager

object NoConfigVpnFactory : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy(UserManager.DISALLOW_CONFIG_VPN)
}
