package unnamed

class InitialStateProvider2 constructor(
    private val policyHolder : DevicePolicyHolder
) : Function0<SettingsBundle.IValue<Boolean>> {
    /**
     * Each call builds a new holder from false and a DevicePolicyStateProvider over policyHolder.
     */
    override fun invoke(): SettingsBundle.IValue<Boolean> {
        return PolicyValueHolder(
            false,
            DevicePolicyStateProvider(policyHolder)
        )
    }
}
