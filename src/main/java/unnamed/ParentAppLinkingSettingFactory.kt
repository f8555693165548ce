/*
 * Builds a new user restriction policy for the parent profile app linking key on every call.
 */
package unnamed

object ParentAppLinkingSettingFactory: () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy(
        restrictionKey = "allow_parent_profile_app_linking"
    )
}
