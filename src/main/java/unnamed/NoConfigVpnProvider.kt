/*
 * Each call returns a new UserRestrictionPolicy for the no_config_vpn restriction.
 */
package unnamed

internal object NoConfigVpnProvider :
    () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy =
        UserRestrictionPolicy("no_config_vpn")
}
