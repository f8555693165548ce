/*
 * Adapts a two-argument callback to ManagedPolicyProvider's lock screen info setter, casting the
 * receiver and ignoring heavy.
 */
package unnamed

class DeviceOwnerLockScreenInfoReference(private val receiver: Any) : (String, Boolean) -> Unit {
    override fun invoke(text: String, heavy: Boolean) {
        ManagedPolicyProvider.applyDeviceOwnerLockScreenInfo(receiver as ManagedPolicyProvider, text)
    }
}
