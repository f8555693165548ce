/*
 * Returns PolicyHandlerFactory.isSettingAllowed for the wrapped policy and the given flag.
 */
package unnamed

internal class PolicyFlagForwarder(private val policy: PolicyHandlerFactory) : Function1<Boolean, Boolean> {
    override fun invoke(flag: Boolean): Boolean =
        PolicyHandlerFactory.isSettingAllowed(policy, flag)
}
