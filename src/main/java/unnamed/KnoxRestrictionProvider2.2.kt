/*
 * Declares a Knox privilege requirement, returned with the type Any.
 */
package unnamed

object KnoxRestrictionProvider2 : () -> Any {
    override fun invoke(): Any = PrivilegeRequirement(Privilege.KNOX)
}
