package unnamed

/**
 * Функция-сеттер для максимальной длины числовой последовательности в пароле
 */
class MaxNumericSequenceLengthSetter(private val provider: PasswordPolicyManager) :
        (Int, Boolean) -> Unit {
    override fun invoke(value: Int, con: Boolean) {
        // The flag goes to getPasswordPolicy to choose which policy receives the new length.
        provider.getPasswordPolicy(con).setMaximumNumericSequenceLength(value)
    }
}
