/*
 * Each call builds a new Boolean policy holder starting at false, bound to
 * SetRoamingDataDisabledFunction.
 */
package unnamed

class FalseStateCacheFactory(private val source: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, SetRoamingDataDisabledFunction(source))
    }
}
