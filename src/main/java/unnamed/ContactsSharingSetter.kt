package unnamed

class ContactsSharingSetter(
    private val viewModel: ContainerController
) : (Boolean, Boolean) -> Unit {

    /**
     * Only newValue is applied; prevValue is ignored.
     */
    override fun invoke(newValue: Boolean, prevValue: Boolean) {
        viewModel.devicePolicy.containerConfigurationPolicy.setContactsSharingEnabled(newValue)
    }
}
