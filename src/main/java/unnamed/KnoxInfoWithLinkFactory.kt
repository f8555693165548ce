/*
 * Builds a Knox-mode privilege requirement whose predicate is a SettingAllowedPredicate wrapping
 * the injected policy handler factory.
 */
package unnamed

class KnoxInfoWithLinkFactory(private val factory: PolicyHandlerFactory) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        val managementMode = ManagementMode.KNOX
        return PrivilegeRequirement(managementMode, predicate = SettingAllowedPredicate(factory))
    }
}
