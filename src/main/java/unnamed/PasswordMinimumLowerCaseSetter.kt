package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Adapts setPasswordMinimumLowerCase as a two-argument function. The Boolean chooses which
 * settings object is updated.
 */
class PasswordMinimumLowerCaseSetter(receiver: Any?): FunctionReferenceImpl(2, receiver, PasswordPolicyManager::class.java, "setPasswordMinimumLowerCase", "setPasswordMinimumLowerCase(IZ)V", 0), Function2<Int, Boolean, Unit> {
	override operator fun invoke(param1: Int, param2: Boolean) {
		PasswordPolicyManager.resolveMostSuitableSettings(receiver as PasswordPolicyManager, param2).setMinimumLowerCase(param1)
	}
}
