package unnamed

class ProvideMinusOneFactory(
    private val provider: PasswordPolicyManager
) : Function0<Any> {

    /**
     * Each call builds a new pair starting at -1, bound to PasswordLockDelayAdapter.
     */
    override fun invoke(): Any = PolicyValueHolder(
        -1,
        PasswordLockDelayAdapter(provider)
    )
}
