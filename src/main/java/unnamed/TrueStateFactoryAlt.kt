package unnamed

class TrueStateFactoryAlt(
    private val viewModel: DependencyProvider
) : () -> BooleanValuePair<Boolean> {
    /**
     * Pairs the flag true with an AllowWifiDirectAction bound to viewModel.
     */
    override fun invoke(): BooleanValuePair<Boolean> {
        return BooleanValuePair(true, AllowWifiDirectAction(viewModel))
    }
}
