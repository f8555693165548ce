package unnamed

import android.os.Build

object SetStartUserSessionMessagePolicy : () -> PrivilegeRequirement {
    /**
     * Device-owner mode, from Android P (API 28); new instance per call.
     */
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.DEVICE_OWNER, sinceAndroidApiLevel = Build.VERSION_CODES.P)
}
