package unnamed

/** The power-off entry's setter: the value goes to Knox's allowPowerOff as is. */
class AllowPowerOffFunction(private val dependencyProvider: DependencyProvider) : (Boolean, Boolean) -> Unit {
    override fun invoke(allow: Boolean, ignoreLock: Boolean) {
        dependencyProvider.enterpriseDeviceManager()?.restrictionPolicy?.allowPowerOff(allow)
    }
}
