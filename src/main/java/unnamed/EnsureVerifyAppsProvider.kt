/*
 * Supplies the user restriction policy keyed by the ensure_verify_apps restriction.
 */
package unnamed

internal object EnsureVerifyAppsProvider : () -> UserRestrictionPolicy {

    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy(
            restrictionKey = "ensure_verify_apps",
        )
    }
}
