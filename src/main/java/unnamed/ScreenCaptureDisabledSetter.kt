/*
 * Sets the Knox container's screen capture allowance to the opposite of disabled; the second
 * argument is ignored.
 */
package unnamed

internal class ScreenCaptureDisabledSetter(
    private val receiver: DevicePolicyHolder,
) : (Boolean, Boolean) -> Unit {

    override fun invoke(disabled: Boolean, ignored: Boolean) {
        val allowed = !disabled
        receiver.knoxContainerManager().restrictionPolicy.setScreenCapture(allowed)
    }
}
