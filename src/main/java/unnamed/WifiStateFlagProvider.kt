/*
 * Each call returns a new PolicyValueHolder that pairs true with a HeadphoneStateAction built over
 * the DeviceManagerHolder.
 */
package unnamed

class WifiStateFlagProvider(private val policyProvider: DeviceManagerHolder) : Function0<PolicyValueHolder<*>> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, HeadphoneStateAction(policyProvider))
    }
}
