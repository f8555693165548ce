/*
 * Sets the Knox container's secure keypad option from the first argument and ignores the second.
 */
package unnamed

class SecureKeypadSetter(private val receiver: DevicePolicyHolder) : (Boolean, Boolean) -> Unit {
    override fun invoke(useSecureKeypad: Boolean, unused: Boolean) {
        receiver.knoxContainerManager().containerConfigurationPolicy.setUseSecureKeypad(useSecureKeypad)
    }
}
