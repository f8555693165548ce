package unnamed

class DisallowAirplaneModeValueProvider(private val dependencyProvider: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        // Each call builds a new setting starting at false, backed by the airplane mode reference.
        return PolicyValueHolder(false, DisallowAirplaneModeRef(dependencyProvider))
    }
}
