package unnamed

class FalseStateFactory2(
    private val viewModel: DependencyProvider
) : () -> BooleanValuePair<Boolean> {
    /**
     * Pairs the flag false with a CameraStateAction bound to viewModel.
     */
    override fun invoke(): BooleanValuePair<Boolean> {
        return BooleanValuePair(false, CameraStateAction(viewModel))
    }
}
