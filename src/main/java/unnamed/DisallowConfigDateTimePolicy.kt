package unnamed

object DisallowConfigDateTimePolicy : () -> Any {
    /**
     * Requires device owner or corporate profile owner, on API level 28 or higher.
     */
    override fun invoke(): Any = PrivilegeRequirement(
        listOf(
            Privilege.DEVICE_OWNER,
            Privilege.CORPORATE_PROFILE_OWNER,
        ),
        minSdkVersion = 28,
    )
}
