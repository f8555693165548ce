package unnamed

/**
 * Turns Knox's data call limit on or off; nothing happens without a device manager.
 */
class SetDataCallLimitFunction(private val dependencyProvider: DependencyProvider) : (Boolean, Boolean) -> Unit {
    override fun invoke(enabled: Boolean, unused: Boolean) {
        dependencyProvider.enterpriseDeviceManager()?.phoneRestrictionPolicy?.setDataCallLimitEnabled(enabled)
    }
}
