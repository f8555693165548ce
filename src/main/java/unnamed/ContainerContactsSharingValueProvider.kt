/*
 * Each call builds a fresh PolicyValueHolder from true and a ContactsSharingSetter bound to the
 * given policy holder.
 */
package unnamed

class ContainerContactsSharingValueProvider(val policyHolder: DevicePolicyHolder) :
    () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> =
        PolicyValueHolder(true, ContactsSharingSetter(policyHolder))
}
