package unnamed

object KnoxRestrictionProvider : () -> Any {
    /**
     * Each call returns a new requirement that needs only the Knox privilege.
     */
    override fun invoke(): Any = PrivilegeRequirement(Privilege.KNOX)
}
