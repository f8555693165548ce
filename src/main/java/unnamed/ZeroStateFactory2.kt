package unnamed

/**
 * Фабрика, создающая [ReversibleProperty] со
 * значением по умолчанию 0.
 */
private class ZeroStateFactory2(private val source: PasswordPolicyManager) :
    () -> ReversibleProperty<Int> {

    override fun invoke(): ReversibleProperty<Int> {
        // Starts at 0; each call makes a new MaxCharacterOccurrencesRef over source.
        return ReversibleProperty(value = 0, MaxCharacterOccurrencesRef(source))
    }
}
