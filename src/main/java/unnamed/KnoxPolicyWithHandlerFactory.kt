/*
 * Supplies a Knox mode requirement whose predicate is a ToggleDelegate built from the given
 * handler factory.
 */
package unnamed

/**
 * Генератор Knox политики с обработчиком
 */
class KnoxPolicyWithHandlerFactory(private val policyHandlerFactory: PolicyHandlerFactory) : () -> PrivilegeRequirement {
    override fun invoke() = PrivilegeRequirement(privilege = ManagementMode.KNOX, predicate = ToggleDelegate(policyHandlerFactory))
}
