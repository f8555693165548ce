/*
 * Supplies the user restriction policy keyed by the no_set_user_icon restriction string.
 */
package unnamed

object NoSetUserIconRestriction : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy("no_set_user_icon")
    }
}
