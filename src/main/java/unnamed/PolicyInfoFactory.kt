/*
 * Builds a privilege requirement from the device modes that the handler factory reports, with
 * beforeAndroidApiLevel set to the S version code.
 */
package unnamed

import android.os.Build

class PolicyInfoFactory(
    private val policyProvider: PolicyHandlerFactory,
) : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        val deviceModes = PolicyHandlerFactory.supportedDeviceModes(policyProvider)
        return PrivilegeRequirement(
            deviceModes,
            beforeAndroidApiLevel = Build.VERSION_CODES.S
        )
    }
}
