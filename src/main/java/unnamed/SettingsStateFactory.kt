/*
 * Builds a Boolean policy holder that defaults to false and applies values through the
 * camera-disable setter on managedPolicyProvider.
 */
package unnamed

internal class SettingsStateFactory(
    private val managedPolicyProvider: ManagedPolicyProvider
) : () -> PolicyValueHolder<Boolean> {
    override operator fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(
        false,
        SetCameraDisabledFunction(receiver = managedPolicyProvider)
    )
}
