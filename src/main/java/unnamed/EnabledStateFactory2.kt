package unnamed

class EnabledStateFactory2(
    val viewModel: DependencyProvider
) : () -> BooleanValuePair<Boolean> {
    /**
     * Pairs the flag true with an AllowLockScreenWidgetsAction bound to viewModel.
     */
    override fun invoke(): BooleanValuePair<Boolean> {
        return BooleanValuePair(true, AllowLockScreenWidgetsAction(viewModel))
    }
}
