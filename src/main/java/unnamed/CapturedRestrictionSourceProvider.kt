/*
 * Builds a privilege requirement from the device modes that the given factory supports, limited to
 * Android versions before S.
 */
package unnamed

import android.os.Build

class CapturedRestrictionSourceProvider(
    private val restrictionSource: PolicyHandlerFactory,
) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            privileges = PolicyHandlerFactory.supportedDeviceModes(restrictionSource),
            beforeAndroidApiLevel = Build.VERSION_CODES.S
        )
}
