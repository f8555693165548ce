package unnamed

class AllowShareListStateFactory(
    private val viewModel: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {
    /**
     * Pairs the flag true with an AllowShareListAction bound to viewModel.
     */
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, AllowShareListAction(viewModel))
    }
}
