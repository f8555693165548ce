/*
 * Each call builds a user restriction policy for no_cross_profile_copy_paste with useParentProfile
 * set to true.
 */
package unnamed

object CrossProfileCopyPasteRestriction : () -> UserRestrictionPolicy {
    override fun invoke() = UserRestrictionPolicy("no_cross_profile_copy_paste", useParentProfile = true)
}
