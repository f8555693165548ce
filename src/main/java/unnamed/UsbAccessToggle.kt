/*
 * Applies the first flag as USB access in the Knox container's configuration policy.
 */
package unnamed

class UsbAccessToggle(val holder: DevicePolicyHolder) : Function2<Boolean, Boolean, Unit> {
    override operator fun invoke(p1: Boolean, p2: Boolean) {
        holder.knoxContainerManager().containerConfigurationPolicy.enableUsbAccess(p1, null)
    }
}
