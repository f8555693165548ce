/*
 * Builds a privilege requirement whose privileges come from
 * PolicyHandlerFactory.supportedDeviceModes, bounded by beforeAndroidApiLevel at Android 12 (S).
 */
package unnamed

import android.os.Build

class KnoxAppsProvider constructor(private val context: PolicyHandlerFactory) : (() -> PrivilegeRequirement) {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privileges = PolicyHandlerFactory.supportedDeviceModes(context),
            beforeAndroidApiLevel = Build.VERSION_CODES.S
        )
    }
}
