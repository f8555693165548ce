package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class BiometricIrisAuthReference(
    receiver: PasswordPolicyManager
) : FunctionReferenceImpl(
    2,
    receiver,
    PasswordPolicyManager::class.java,
    "setBiometricIrisAuthenticationEnabled",
    "setBiometricIrisAuthenticationEnabled(ZZ)V",
    0
), Function2<Boolean, Boolean, Unit> {

    /**
     * The forced flag selects which password settings are resolved, preferring the Knox framework
     * API; the enabled flag is then applied to those settings.
     */
    override fun invoke(isBiometricIrisAuthEnabled: Boolean, isForced: Boolean) {
        (receiver as PasswordPolicyManager)
            .resolvePasswordSettingsPolicy(
                isForced,
                FrameworkApiResolutionStrategy.PREFER_KNOX
            )
            .setEnabled(isBiometricIrisAuthEnabled)
    }
}
