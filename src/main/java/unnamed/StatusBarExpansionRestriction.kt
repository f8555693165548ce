/*
 * Passes the expansion flag straight to the enterprise device manager's restriction policy, doing
 * nothing when either is null.
 */
package unnamed

class StatusBarExpansionRestriction(private val provider: DependencyProvider) : (Boolean, Boolean) -> Unit {
    override fun invoke(isExpansionEnabled: Boolean, persistOptionValue: Boolean) {
        provider.enterpriseDeviceManager()?.restrictionPolicy?.allowStatusBarExpansion(isExpansionEnabled)
    }
}
