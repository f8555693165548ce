package unnamed

/**
 * Требование режима владельца начиная с API уровня 24
 */
object OwnerPolicy24Factory : () -> PrivilegeRequirement {
    /**
     * Requires owner mode from API 24, which is lower than the 33 required by OwnerPolicyFactory.
     */
    override fun invoke() = PrivilegeRequirement(privilege = ManagementMode.OWNER, sinceAndroidApiLevel = 24)
}
