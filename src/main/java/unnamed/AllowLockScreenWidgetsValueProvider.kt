package unnamed

class AllowLockScreenWidgetsValueProvider(
    val viewModel: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {
    /**
     * Pairs the flag true with an AllowLockScreenWidgetsAction bound to viewModel.
     */
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, AllowLockScreenWidgetsAction(viewModel))
    }
}
