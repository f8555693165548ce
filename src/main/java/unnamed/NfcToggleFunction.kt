package unnamed

/**
 * Applies the NFC setting to the Knox container through the owner's container manager.
 */
class NfcToggleFunction(
    private val owner: DevicePolicyHolder
) : (
    Boolean, Boolean
) -> Unit {
    override fun invoke(isEnabled: Boolean, needAddPolicy: Boolean) {
    	owner.knoxContainerManager().containerConfigurationPolicy.enableNFC(isEnabled, null)
    }
}
