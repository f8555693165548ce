/*
 * Applies a new contacts-sharing value to the Knox container's configuration policy, reaching the
 * policy through the holder's container manager on each call.
 */
package unnamed

class ContactsSharingSetter(
    private val viewModel: DevicePolicyHolder
) : (Boolean, Boolean) -> Unit {

    override fun invoke(newValue: Boolean, prevValue: Boolean) {
        viewModel.knoxContainerManager().containerConfigurationPolicy.setContactsSharingEnabled(newValue)
    }
}
