/*
 * Each call builds a new Boolean policy holder starting at false, bound to OtaUpgradeRestriction.
 */
package unnamed

class FalseStateFlowProvider(private val source: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, OtaUpgradeRestriction(source))
    }
}
