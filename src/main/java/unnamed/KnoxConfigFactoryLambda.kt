/*
 * Supplies a PrivilegeRequirement for ManagementMode.KNOX; its output is the same as
 * KnoxDefaultConfigLambda's.
 */
package unnamed

internal object KnoxConfigFactoryLambda : () -> PrivilegeRequirement {

    override fun invoke() = PrivilegeRequirement(ManagementMode.KNOX)
}
