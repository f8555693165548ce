/*
 * Supplies a holder with an empty string as its value, bound to a password pattern function.
 */
package unnamed

class EmptyStringStateSupplier(private val manager: PasswordPolicyManager) : () -> PolicyValueHolder<String> {

    override fun invoke(): PolicyValueHolder<String> {
        return PolicyValueHolder("", PasswordPatternFunction(manager))
    }
}
