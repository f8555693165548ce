package unnamed

import android.os.Build.VERSION_CODES

class PasswordMinimumLettersRequirement(private val profile: PolicyHandlerFactory) : Function0<PrivilegeRequirement> {

    /**
     * Modes come from profile, limited to API levels below S (Android 12).
     */
    override fun invoke() =
        PrivilegeRequirement(
            privileges = PolicyHandlerFactory.supportedDeviceModes(profile),
            beforeAndroidApiLevel = VERSION_CODES.S,
        )
}
