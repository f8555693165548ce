/*
 * Reports container app management as restricted when the policy forbids both installing and
 * uninstalling apps.
 */
package unnamed

import javax.inject.Inject

/**
 * Portable container app restriction checker
 *
 */
internal class ContainerAppRestrictionChecker @Inject constructor(
    private val containerAppManagementRestrictionPolicy: ContainerAppManagementRestrictionPolicy
) : StatusSource {

    /**
     * Is restricted
     *
     * @return
     */
    override fun isRestricted(): Boolean {
        // Restricted only when both calls return false; any exception from the policy is caught
        // and reported as not restricted.
        return runCatching {
            containerAppManagementRestrictionPolicy.isAppInstallationAllowed() == false &&
            containerAppManagementRestrictionPolicy.isAppUninstallationAllowed() == false
        }.getOrDefault(false)
    }
} // ContainerAppRestrictionChecker
