/*
 * Creates an integer policy value holder that defaults to -1 and is backed by
 * PasswordLockDelayAdapter.
 */
package unnamed

class ProvideMinusOneFactory(
    private val provider: PasswordPolicyManager
) : Function0<PolicyValueHolder<Int>> {

    override fun invoke(): PolicyValueHolder<Int> = PolicyValueHolder(
        -1,
        PasswordLockDelayAdapter(provider)
    )
}
