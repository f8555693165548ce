/*
 * Creates a holder with initial value "" that writes through a ShortSupportMessageSetter bound to
 * provider.
 */
package unnamed

class EmptyStringStateFactory(private val provider: ManagedPolicyProvider) : Function0<PolicyValueHolder<String>> {
   override fun invoke(): PolicyValueHolder<String> {
      return PolicyValueHolder("", ShortSupportMessageSetter(this.provider))
   }
}
