/*
 * Supplies a Knox-mode privilege requirement whose predicate is a WifiToggleHandler over the
 * source.
 */
package unnamed

class KnoxSettingsFactory(val source: KnoxPolicyProvider) : () -> PrivilegeRequirement {
    override fun invoke() = PrivilegeRequirement(
        privilege = ManagementMode.KNOX,
        predicate = WifiToggleHandler(source),
    )
}
