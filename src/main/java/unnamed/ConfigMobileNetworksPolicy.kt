/*
 * Supplies a user-restriction policy for "no_config_mobile_networks", set to true.
 */
package unnamed

object ConfigMobileNetworksPolicy : () -> Any {
    override fun invoke(): Any = UserRestrictionPolicy("no_config_mobile_networks", true)
}
