/*
 * Supplies a UserRestrictionPolicy for "no_change_wifi_state" with true.
 */
package unnamed

object NoChangeWifiStateRestriction : Function0<UserRestrictionPolicy> {
    override fun invoke() = UserRestrictionPolicy("no_change_wifi_state", true)
}
