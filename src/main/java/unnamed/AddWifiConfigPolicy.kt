/*
 * Supplies a user-restriction policy for "no_add_wifi_config", set to true.
 */
package unnamed

object AddWifiConfigPolicy : () -> Any {
    override fun invoke(): Any = UserRestrictionPolicy("no_add_wifi_config", true)
}
