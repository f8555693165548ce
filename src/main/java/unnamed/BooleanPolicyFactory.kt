/*
 * A factory that builds a Boolean policy holder from true and an NfcPolicyCallback for the same
 * owner.
 */
package unnamed

class BooleanPolicyFactory(
    private val owner: DevicePolicyHolder
) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
    	return PolicyValueHolder(
        	true,
        	NfcPolicyCallback(owner)
        )
    }
}
