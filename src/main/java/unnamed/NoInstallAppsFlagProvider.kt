/*
 * Supplies the user-restriction policy for the "no_install_apps" key.
 */
package unnamed

object NoInstallAppsFlagProvider : () -> UserRestrictionPolicy {

    private const val RESTRICTION = "no_install_apps"
    override fun invoke() = UserRestrictionPolicy(RESTRICTION)
}
