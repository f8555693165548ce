package unnamed

import android.os.Build

class BiometricFaceAuthenticationRequirement(private val profileHolder: PolicyHandlerFactory) : Function0<PrivilegeRequirement> {

    override fun invoke(): PrivilegeRequirement {
        // Without Knox, OWNER mode is required, with VERSION_CODES.P (28) as the second argument.
        // With Knox, KNOX mode alone is required.
        return if (!profileHolder.knoxInfo.isAvailable()) {
            PrivilegeRequirement(ManagementMode.OWNER, Build.VERSION_CODES.P)
        } else {
            PrivilegeRequirement(ManagementMode.KNOX)
        }
    }
}
