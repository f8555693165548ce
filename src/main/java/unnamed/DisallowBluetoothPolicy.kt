package unnamed

/** Precondition for Bluetooth from API 26. */
object DisallowBluetoothPolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(listOf(ManagementMode.DEVICE_OWNER, ManagementMode.CORPORATE_PROFILE_OWNER), sinceAndroidApiLevel = 26)
}
