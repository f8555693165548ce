/*
 * Builds a new PolicyValueHolder holding false, paired with a PlayMarketAction over the given
 * provider.
 */
package unnamed

class DisabledSettingFactory(
    private val device: ManagedPolicyProvider
) : () -> Any {
    override fun invoke(): Any {
        return PolicyValueHolder(false, PlayMarketAction(device))
    }
}
