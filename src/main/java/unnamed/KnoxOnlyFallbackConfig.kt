/*
 * Supplies a fresh PrivilegeRequirement that needs Knox management mode only.
 */
package unnamed

internal object KnoxOnlyFallbackConfig : Function0<PrivilegeRequirement> {
    override operator fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.KNOX)
}
