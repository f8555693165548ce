/*
 * Applies the OTA-upgrade setting to the enterprise device manager's restriction policy, doing
 * nothing when either is null.
 */
package unnamed

class OtaUpgradeRestriction(private val provider: DependencyProvider) : (Boolean, Boolean) -> Unit {
    override fun invoke(isUpdateEnabled: Boolean, persistOptionValue: Boolean) {
        provider.enterpriseDeviceManager()?.restrictionPolicy?.allowOTAUpgrade(!isUpdateEnabled)
    }
}
