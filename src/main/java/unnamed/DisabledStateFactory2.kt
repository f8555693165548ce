package unnamed

class DisabledStateFactory2(
    private val viewModel: DependencyProvider,
) : () -> BooleanValuePair<Boolean> {
    /**
     * Pairs the flag false with a FactoryResetToggle bound to viewModel.
     */
    override fun invoke(): BooleanValuePair<Boolean> {
        return BooleanValuePair(false, FactoryResetToggle(viewModel))
    }
}
