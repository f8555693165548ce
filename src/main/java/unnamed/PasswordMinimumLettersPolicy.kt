package unnamed

/** The minimum letters entry of the password table: 0 by default. */
class PasswordMinimumLettersPolicy(private val manager: PasswordPolicyManager) : () -> PolicyValueHolder<Int> {
    override fun invoke() = PolicyValueHolder(0, PasswordMinimumLettersReference(manager))
}
