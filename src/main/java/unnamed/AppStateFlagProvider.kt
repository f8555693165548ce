/*
 * Each call returns a new PolicyValueHolder that pairs true with a NonMarketAppsAction built over
 * the DeviceManagerHolder.
 */
package unnamed

class AppStateFlagProvider(private val policyProvider: DeviceManagerHolder) : Function0<PolicyValueHolder<*>> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, NonMarketAppsAction(policyProvider))
    }
}
