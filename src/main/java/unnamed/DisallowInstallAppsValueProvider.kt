/*
 * Produces a policy value holder that holds false and a DisablePackageInstallerRef wrapping the
 * given provider.
 */
package unnamed

class DisallowInstallAppsValueProvider(
    private val provider: BluetoothPolicyHolder,
) : () -> PolicyValueHolder<Boolean> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            false,
            DisablePackageInstallerRef(provider)
        )
    }
}
