/*
 * Returns a new UserRestrictionPolicy for the "no_printing" user restriction key.
 */
package unnamed

internal object NoPrintingDefaultsKt : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy("no_printing")
    }
}
