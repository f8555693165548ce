/*
 * Builds an Int policy holder starting at 0, with a MinCharacterChangeLengthSetter bound to the
 * password policy manager.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class MinimumChangeLengthProvider(private val passwordPolicyManager: PasswordPolicyManager) :
    Lambda<PolicyValueHolder<Int>>(0),
    Function0<PolicyValueHolder<Int>> {
    override fun invoke(): PolicyValueHolder<Int> =
        PolicyValueHolder(0, MinCharacterChangeLengthSetter(passwordPolicyManager))
}
