package unnamed

class InitialStateFactory2(
    private val provider: BluetoothPolicyHolder,
) : () -> Any {

    /**
     * Starts with false and a DisablePackageInstallerRef bound to the provider.
     */
    override fun invoke(): Any {
        return PolicyValueHolder(
            false,
            DisablePackageInstallerRef(provider)
        )
    }
}
