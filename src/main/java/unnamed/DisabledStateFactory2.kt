package unnamed

class DisabledStateFactory2(
    private val viewModel: DeviceManagerHolder,
) : () -> PolicyValueHolder<Boolean> {
    /**
     * Pairs the flag false with a FactoryResetToggle bound to viewModel.
     */
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, FactoryResetToggle(viewModel))
    }
}
