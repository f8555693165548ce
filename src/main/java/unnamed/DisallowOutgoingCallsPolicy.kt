package unnamed

import android.os.Build.VERSION_CODES

internal object DisallowOutgoingCallsPolicy : Function0<PrivilegeRequirement> {

    /**
     * Device owner or corporate profile owner, from API 21 (Lollipop) onward.
     */
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        privileges =
            listOf(
                ManagementMode.DEVICE_OWNER,
                ManagementMode.CORPORATE_PROFILE_OWNER,
            ),
        sinceAndroidApiLevel = VERSION_CODES.LOLLIPOP,
    )
}
