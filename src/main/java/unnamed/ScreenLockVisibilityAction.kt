package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ScreenLockVisibilityAction(receiver: PasswordPolicyManager) :
    Function2<Boolean, Boolean, Unit>,
    FunctionReferenceImpl(2, receiver, PasswordPolicyManager::class.java, "setScreenLockPatternVisibilityEnabled", "setScreenLockPatternVisibilityEnabled(ZZ)V", 0) {

    /**
     * p2 selects which password policy to use, and p1 is the visibility flag applied to it.
     */
    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as PasswordPolicyManager)
            .getPasswordPolicy(p2)
            .setScreenLockPatternVisibilityEnabled(p1)
    }
}
