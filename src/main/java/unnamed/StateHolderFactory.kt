/*
 * Creates a holder with initial value true that writes through a CrossProfileCallerIdSetter bound
 * to provider.
 */
package unnamed

class StateHolderFactory(private val provider: ManagedPolicyProvider) : Function0<PolicyValueHolder<Boolean>> {
   override fun invoke(): PolicyValueHolder<Boolean> {
      return PolicyValueHolder(true, CrossProfileCallerIdSetter(this.provider))
   }
}
