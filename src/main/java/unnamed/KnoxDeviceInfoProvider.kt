/*
 * Supplies a KNOX-mode privilege requirement whose check is ContainerPolicyCallback over the
 * provider.
 */
package unnamed

class KnoxDeviceInfoProvider(private val provider: KnoxPolicyProvider) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.KNOX, predicate = ContainerPolicyCallback(provider))
}
