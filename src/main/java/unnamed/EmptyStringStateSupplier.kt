package unnamed

class EmptyStringStateSupplier(private val manager: PasswordPolicyManager) : () -> BooleanValuePair<String> {

    /**
     * Each call pairs an empty string with a pattern function bound to manager.
     */
    override fun invoke(): BooleanValuePair<String> {
        return BooleanValuePair("", PasswordPatternFunction(manager = manager))
    }
}
