/*
 * Runs two activation attempts on the password token policy, one with false and then one with
 * true, after a debug log line. Nothing is returned or caught.
 */
package unnamed

public class CheckPasswordTokenActivationTaskImpl(
    private val passwordTokenPolicy: PasswordTokenPolicy
) : CheckPasswordTokenActivationTask {

    private companion object {
        private const val TAG = "CheckPasswordTokenActivationTaskImpl"
    }

    override fun checkPasswordTokenActivation() {
        Logger.instance.debug(TAG, "Check password token activation")
        // The device's token first, then the container's.
        passwordTokenPolicy.tryActivate(false)
        passwordTokenPolicy.tryActivate(true)
    }
}
