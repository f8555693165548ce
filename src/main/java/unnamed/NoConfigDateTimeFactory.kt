/*
 * Supplies a user restriction policy for the no_config_date_time key with useParentProfile set to
 * true.
 */
package unnamed

object NoConfigDateTimeFactory : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy =
        UserRestrictionPolicy(
            restrictionKey = "no_config_date_time",
            useParentProfile = true,
        )
}
