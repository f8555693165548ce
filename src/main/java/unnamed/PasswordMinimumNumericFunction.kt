package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Adapts setPasswordMinimumNumeric as a two-argument function. The Boolean chooses which settings
 * object receives the count.
 */
class PasswordMinimumNumericFunction(receiver: Any?): FunctionReferenceImpl(2, receiver, PasswordPolicyManager::class.java, "setPasswordMinimumNumeric", "setPasswordMinimumNumeric(IZ)V", 0), Function2<Int, Boolean, Unit> {
	override operator fun invoke(param1: Int, param2: Boolean) {
		PasswordPolicyManager.resolveMostSuitableSettings(receiver as PasswordPolicyManager, param2).setMinimumNumeric(param1)
	}
}
