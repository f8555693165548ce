/*
 * For every DevicePolicyManager the receiver returns, sets the camera disabled state to the given
 * flag under the receiver's admin component.
 */
package unnamed

import android.app.admin.DevicePolicyManager

class SetCameraDisabledFunction(private val receiver: ManagedPolicyProvider) :
    (Boolean, Boolean) -> Unit {
    override fun invoke(disabled: Boolean, enabled: Boolean) =
        receiver.getAdminManagers().forEach { devicePolicyManager: DevicePolicyManager ->
            devicePolicyManager.setCameraDisabled(receiver.getAdminComponent(), disabled)
        }
}
