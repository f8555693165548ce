package unnamed

/**
 * Фабрика, создающая [PrivilegeRequirement] для полиси,
 * доступность которых регулируется КНОКС иструментами.
 */

object KnoxRestrictionFactory2 : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        // Each call builds a new requirement for ManagementMode.KNOX.
        return PrivilegeRequirement(ManagementMode.KNOX)
    }
}
