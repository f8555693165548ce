/*
 * Each call returns a new PolicyValueHolder that pairs true with a TetheringAction built over the
 * DeviceManagerHolder.
 */
package unnamed

class UnknownSourcesFlagProvider(private val policyProvider: DeviceManagerHolder) : Function0<PolicyValueHolder<*>> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, TetheringAction(policyProvider))
    }
}
