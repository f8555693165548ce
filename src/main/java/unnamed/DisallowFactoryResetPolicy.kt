package unnamed

/** Precondition for factory reset from API 21. */
object DisallowFactoryResetPolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.DEVICE_OWNER, sinceAndroidApiLevel = 21)
}
