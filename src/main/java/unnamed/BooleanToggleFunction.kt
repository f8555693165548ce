/*
 * Maps an enabled flag to whether the setting is allowed, via
 * PolicyHandlerFactory.isSettingAllowed.
 */
package unnamed

class BooleanToggleFunction(private val policyHandlerFactory: PolicyHandlerFactory) :
    (Boolean) -> Boolean {
    override fun invoke(enabled: Boolean): Boolean = PolicyHandlerFactory.isSettingAllowed(
        policyHandlerFactory,
        enabled,
    )
}
