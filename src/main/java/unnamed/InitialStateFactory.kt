/*
 * Creates a Boolean policy value holder that starts at false and is bound to
 * AllowClipboardReference over the controller.
 */
package unnamed

internal class InitialStateFactory(private val controller: DevicePolicyHolder) : () -> PolicyValueHolder<Boolean> {

    override operator fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, AllowClipboardReference(controller))
    }
}
