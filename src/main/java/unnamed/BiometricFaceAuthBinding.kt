/*
 * Applies a face-unlock allowance: resolves the password settings policy with Knox preferred and
 * forKnox taken from useFrameworks, then sets face disabled to the inverse of allowed.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class BiometricFaceAuthBinding(
    private val receiver: PasswordPolicyManager,
) : (Boolean, Boolean) -> Unit {

    override fun invoke(allowed: Boolean, useFrameworks: Boolean) {
        receiver.resolvePasswordSettingsPolicy(
            forKnox = useFrameworks,
            strategy = FrameworkApiResolutionStrategy.PREFER_KNOX,
        ).setFaceDisabled(!allowed)
    }
}
