/*
 * Creates a holder with initial value 0 that writes through a PasswordHistoryLengthSetter bound to
 * manager.
 */
package unnamed

class ZeroStateFactory(private val manager: PasswordPolicyManager) : Function0<PolicyValueHolder<Int>> {
   override fun invoke(): PolicyValueHolder<Int> {
      return PolicyValueHolder(0, PasswordHistoryLengthSetter(this.manager))
   }
}
