/*
 * Supplies a user restriction policy keyed on no_factory_reset, through a single shared instance.
 */
package unnamed

class NoFactoryResetRestrictionProvider : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy =
        UserRestrictionPolicy(
            restrictionKey = "no_factory_reset"
        )

    companion object {
        val instance = NoFactoryResetRestrictionProvider()
    }
}
