/*
 * Supplies a value holder pairing default false with a stay-awake-while-charging setter.
 */
package unnamed

class FalseWrapperProvider(val source: ManagedPolicyProvider) : () -> PolicyValueHolder<Boolean> {
    override fun invoke() = PolicyValueHolder(false, StayAwakeWhileChargingSetter(source))
}
