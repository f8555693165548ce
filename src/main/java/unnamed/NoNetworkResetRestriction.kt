package unnamed

import android.os.UserManager

/**
 * Ограничение для запрета сброса сети пользователю
 */
object NoNetworkResetRestriction : () -> UserRestrictionPolicy {
    /**
     * Only the restriction key is given, so other parameters keep their defaults.
     */
    override fun invoke(): UserRestrictionPolicy =
        UserRestrictionPolicy(UserManager.DISALLOW_NETWORK_RESET)
}
