/*
 * Each call returns a new UserRestrictionPolicy for the no_remove_managed_profile restriction.
 */
package unnamed

internal object NoRemoveManagedProfileProvider :
    () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy =
        UserRestrictionPolicy("no_remove_managed_profile")
}
