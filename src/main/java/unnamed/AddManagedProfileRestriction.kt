/*
 * Supplies a user restriction policy for the no_add_managed_profile restriction.
 */
package unnamed

object AddManagedProfileRestriction : Function0<UserRestrictionPolicy> {

    override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy("no_add_managed_profile")
}
