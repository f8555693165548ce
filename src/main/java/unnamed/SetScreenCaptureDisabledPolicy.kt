package unnamed

/** Precondition for screen capture from API 21. */
object SetScreenCaptureDisabledPolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.OWNER, sinceAndroidApiLevel = 21)
}
