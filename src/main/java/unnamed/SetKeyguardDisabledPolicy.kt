package unnamed

import android.os.Build

internal object SetKeyguardDisabledPolicy : () -> PrivilegeRequirement {
    /**
     * Each call builds a new requirement pairing ADMIN mode with Build.VERSION_CODES.M.
     */
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            ManagementMode.ADMIN,
            Build.VERSION_CODES.M
        )
    }
}
