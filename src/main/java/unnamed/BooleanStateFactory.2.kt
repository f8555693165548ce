package unnamed

class BooleanStateFactory2(private val dependencyProvider: KnoxPolicyManager) : () -> ValueSetting<Boolean> {
    override fun invoke(): ValueSetting<Boolean> {
        // Each call builds a new setting starting at false, backed by the airplane mode reference.
        return ValueSetting(false, DisallowAirplaneModeRef(dependencyProvider))
    }
}
