package unnamed

class TrueStateFactory2(
    private val viewModel: DependencyProvider
) : () -> BooleanValuePair<Boolean> {
    /**
     * Pairs the flag true with an AllowShareListAction bound to viewModel.
     */
    override fun invoke(): BooleanValuePair<Boolean> {
        return BooleanValuePair(true, AllowShareListAction(viewModel))
    }
}
