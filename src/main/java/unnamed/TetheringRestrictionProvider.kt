/*
 * Each call supplies a new policy for the no_config_tethering restriction, with the flag set to
 * true.
 */
package unnamed

object TetheringRestrictionProvider : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy("no_config_tethering", true)
    }
}
