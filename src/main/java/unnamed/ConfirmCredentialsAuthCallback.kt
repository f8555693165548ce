package unnamed

import android.hardware.biometrics.BiometricPrompt
import ru.nortezo.mcc.password.presentation.view.ConfirmCredentialsActivity

/**
 * The device-credential prompt's outcome (API 29+): success closes the screen with Success, an
 * error (including the user cancelling) closes it with Failure.
 */
class ConfirmCredentialsAuthCallback(
    private val activity: ConfirmCredentialsActivity,
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
        activity.sendEventAndClose(null)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
        activity.sendEventAndClose(SecurityException("Credentials not confirmed ($errorCode): $errString"))
    }
}
