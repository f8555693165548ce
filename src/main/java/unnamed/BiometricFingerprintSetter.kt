/*
 * Turns fingerprint unlock on or off through the password settings policy resolved for the Knox
 * flag.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

internal class BiometricFingerprintSetter(
    private val receiver: PasswordPolicyManager
) : (Boolean, Boolean) -> Unit {

    /**
     * The flag is inverted, so enabled true sets disabled to false.
     */
    override fun invoke(enabled: Boolean, useKnox: Boolean) {
        receiver.resolvePasswordSettingsPolicy(
            forKnox = useKnox,
            strategy = FrameworkApiResolutionStrategy.PREFER_KNOX
        ).setFingerprintDisabled(disabled = !enabled)
    }
}
