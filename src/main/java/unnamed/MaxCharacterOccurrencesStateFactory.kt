package unnamed

/**
 * Фабрика, создающая [ReversibleProperty] со
 * значением по умолчанию 0.
 */
internal class MaxCharacterOccurrencesStateFactory(private val source: PasswordPolicyManager) :
    () -> PolicyValueHolder<Int> {

    override fun invoke(): PolicyValueHolder<Int> {
        // Starts at 0; each call makes a new MaxCharacterOccurrencesRef over source.
        return PolicyValueHolder(default = 0, MaxCharacterOccurrencesRef(source))
    }
}
