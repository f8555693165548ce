package unnamed

object KnoxPolicyProvider : () -> Any {
    /**
     * Each call returns a fresh requirement asking for the Knox privilege alone.
     */
    override fun invoke(): Any = PrivilegeRequirement(Privilege.KNOX)
}
