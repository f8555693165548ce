package unnamed

import android.os.UserManager

/**
 * Ограничение для запрета редактирования пользователем сотовых рассылок
 */
object NoConfigCellBroadcastsRestriction : () -> UserRestrictionPolicy {
    /**
     * Passes true as the second argument, which NoNetworkResetRestriction leaves at its default.
     */
    override fun invoke(): UserRestrictionPolicy =
        UserRestrictionPolicy(UserManager.DISALLOW_CONFIG_CELL_BROADCASTS, true)
}
