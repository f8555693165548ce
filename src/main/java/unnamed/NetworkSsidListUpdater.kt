/*
 * Replaces the Knox container's network SSID list by clearing it and adding each given SSID in
 * order, so an empty list leaves it cleared.
 */
package unnamed

class NetworkSsidListUpdater(private val policyHolder: DevicePolicyHolder) :
        Function2<List<String>, Boolean, Unit> {

    override fun invoke(value: List<String>, native: Boolean) {
        val policy = policyHolder.knoxContainerManager().containerConfigurationPolicy
        policy.clearNetworkSSID()
        for (v in value) {
            policy.addNetworkSSID(v)
        }
    }
}
