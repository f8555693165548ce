/*
 * Reports whether the active password meets the password settings policy, using a policy built
 * with the MOST_SUITABLE strategy.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * Checks whether the active password satisfies the password settings policy.
 */
class PasswordPolicyCheck(private val passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory) :
  CheckIsActivePasswordSufficientUseCase {

  override fun checkPasswordPolicy(checkPassword: Boolean): Boolean? {
    // A null result means the check was not requested.
    if (!checkPassword) {
      return null
    }

    val strategy = FrameworkApiResolutionStrategy.MOST_SUITABLE
    val instance = passwordSettingsPolicyFactory.create(strategy)

    // Any exception thrown by the check also yields null rather than false.
    return runCatching {
      instance.isActivePasswordSufficient()
    }.getOrElse { null }
  }
}
