/*
 * Sets whether the Knox container enforces authentication, using only the first flag and ignoring
 * the second.
 */
package unnamed

class EnforceContainerAuthAction(
    private val receiver: DevicePolicyHolder
) : (Boolean, Boolean) -> Unit {
    override fun invoke(
        isEnforceAuth: Boolean,
        ignored: Boolean
    ) {
        receiver.knoxContainerManager().containerConfigurationPolicy.setEnforceAuthForContainer(isEnforceAuth)
    }
}
