/*
 * Supplies a fresh Boolean policy holder that starts at false and is tied to
 * DisallowWifiStateChangeFunction.
 */
package unnamed

class BooleanStateLambda(private val factory: DeviceManagerHolder) : (() -> PolicyValueHolder<Boolean>) {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, DisallowWifiStateChangeFunction(factory))
    }
}
