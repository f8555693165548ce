/*
 * Adapts a two-boolean callback onto a password policy manager, which is passed in as an untyped
 * receiver.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class BiometricIrisAuthReference(private val receiver: Any) : Function2<Boolean, Boolean, Unit> {

    /**
     * The forced flag picks the settings policy, preferring Knox, and redaction-disabled is set to
     * the inverse of enabled, so true gives false.
     */
    override fun invoke(isBiometricIrisAuthEnabled: Boolean, isForced: Boolean) {
        (receiver as PasswordPolicyManager)
            .resolvePasswordSettingsPolicy(
                isForced,
                FrameworkApiResolutionStrategy.PREFER_KNOX
            )
            .setNotificationsRedactionDisabled(!isBiometricIrisAuthEnabled)
    }
}
