/*
 * Supplies a UserRestrictionPolicy for "no_wifi_direct" with true.
 */
package unnamed

object NoWifiDirectRestriction : Function0<UserRestrictionPolicy> {
    override fun invoke() = UserRestrictionPolicy("no_wifi_direct", true)
}
