/*
 * Creates a new PolicyValueHolder on each call, passing false and a PackageInstallerToggle over
 * the given source.
 */
package unnamed

internal class ProviderFactory(
    private val source: BluetoothPolicyHolder,
) : () -> PolicyValueHolder<Boolean> {

    override operator fun invoke() = PolicyValueHolder(
        false,
        PackageInstallerToggle(
            source,
        ),
    )

}
