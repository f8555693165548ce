package unnamed

class DisallowFactoryResetValueProvider(
    private val viewModel: DeviceManagerHolder,
) : () -> PolicyValueHolder<Boolean> {
    /**
     * Pairs the flag false with a FactoryResetToggle bound to viewModel.
     */
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, FactoryResetToggle(viewModel))
    }
}
