/*
 * Each call builds a new Boolean policy holder starting at false, bound to
 * StayAwakeWhileChargingFunction.
 */
package unnamed

class FalseStateHolderFactory(private val source: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, StayAwakeWhileChargingFunction(source))
    }
}
