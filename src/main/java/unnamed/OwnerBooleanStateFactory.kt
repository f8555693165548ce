/*
 * Builds a Boolean policy holder that defaults to false, whose setter is a DisallowOtaUpdatesRef
 * bound to owner.
 */
package unnamed

class OwnerBooleanStateFactory(
    val owner: ManagedPolicyProvider,
) : Function0<PolicyValueHolder<Boolean>> {
    override fun invoke(): PolicyValueHolder<Boolean> =
        PolicyValueHolder(
            default = false,
            setter = DisallowOtaUpdatesRef(owner),
        )
}
