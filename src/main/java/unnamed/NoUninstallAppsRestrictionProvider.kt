/*
 * Supplies a user restriction policy keyed on no_uninstall_apps, exposed through a single shared
 * instance.
 */
package unnamed

class NoUninstallAppsRestrictionProvider : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy =
        UserRestrictionPolicy(
            restrictionKey = "no_uninstall_apps"
        )

    companion object {
        val instance = NoUninstallAppsRestrictionProvider()
    }
}
