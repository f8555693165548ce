/*
 * Supplies a PrivilegeRequirement for ManagementMode.KNOX; its output is the same as
 * KnoxConfigFactoryLambda's.
 */
package unnamed

internal object KnoxDefaultConfigLambda : () -> PrivilegeRequirement {

    override fun invoke() = PrivilegeRequirement(ManagementMode.KNOX)
}
