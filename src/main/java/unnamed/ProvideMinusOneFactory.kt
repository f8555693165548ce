package unnamed

class ProvideMinusOneFactory(
    private val provider: PasswordPolicyManager
) : Function0<Any> {

    /**
     * Each call builds a new pair starting at -1, bound to PasswordLockDelayAdapter.
     */
    override fun invoke(): Any = BooleanValuePair(
        value = -1,
        setFlagStateFun = PasswordLockDelayAdapter(provider)
    )
}
