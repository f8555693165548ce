package unnamed

class ContactsSharingStateFactory(
    private val viewModel: ContainerController
) : () -> BooleanValuePair {

    /**
     * Always starts at false; the current policy value is not read here.
     */
    override fun invoke(): BooleanValuePair {
        return BooleanValuePair(
            value = false,
            onChange = EnableBluetoothReference(viewModel)
        )
    }
}
