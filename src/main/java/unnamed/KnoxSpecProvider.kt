package unnamed

/**
 * Supplies a Knox privilege requirement that applies from Android API level 23.
 */
internal object KnoxSpecProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(privilege = ManagementMode.KNOX, sinceAndroidApiLevel = 23)
    }
}
