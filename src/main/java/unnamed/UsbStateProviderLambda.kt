/*
 * Creates a Boolean policy value holder with false and a MoveFilesPolicyRef over the holder.
 */
package unnamed

class UsbStateProviderLambda(val policy: DevicePolicyHolder) : Function0<PolicyValueHolder<Boolean>> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, MoveFilesPolicyRef(policy))
    }
}
