/*
 * Supplies the user restriction policy keyed by the no_create_windows restriction string.
 */
package unnamed

object NoCreateWindowsRestriction : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy("no_create_windows")
    }
}
