/*
 * Activates a 64-byte password token for the container or outside it. A stored token is reused or
 * new random bytes are generated; only a token outside the container is saved. The token is then
 * handed to the password policy, and on success it is returned as Base64 and announced with an
 * event. tryActivate runs this only when supported and not yet active, logging any failure instead
 * of throwing.
 */
package unnamed

import java.security.SecureRandom
import ru.nortezo.mcc.events.domain.model.EventPasswordTokenChanged
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.util.base64.Base64Utils

class PasswordTokenPolicyImpl(
  private val passwordPolicy: PasswordPolicy,
  private val passwordRepository: PasswordRepository,
  private val base64Utils: Base64Utils,
  private val sendUniversalEventUseCase: SendUniversalEventUseCase
) : PasswordTokenPolicy {

  override fun activateToken(container: Boolean): String? {
    Logger.instance.debug(TAG, "Activate password token, container = $container")

    // Outside the container, a stored non-empty token is reused; the container always gets freshly
    // generated bytes.
    val token = if (!container && hasToken()) {
      checkNotNull(passwordRepository.readPasswordToken()) { "Got nullable password token" }
    } else {
      ByteArray(TOKEN_SIZE).apply {
        SecureRandom().nextBytes(this)
        Logger.instance.debug(TAG, "Generate token done, token size = $TOKEN_SIZE")
      }
    }

    // Only the token outside the container is saved, so hasToken and isActivated(false) can see it
    // on later calls.
    if (!container) {
      passwordRepository.savePasswordToken(token)
    }

    // If the policy rejects the token, null is returned and no event is sent, but a token outside
    // the container has already been saved.
    if (!passwordPolicy.activatePasswordToken(token, container)) {
      return null
    }

    return base64Utils.encodeBytes(token, true, true).apply {
      Logger.instance.debug(TAG, "password token activated, container=$container, length=$length")

      sendUniversalEventUseCase.execute(EventPasswordTokenChanged(
        container = container,
        token = this
      ))
    }
  }

  override fun isActivated(container: Boolean): Boolean {
    return when (container) {
      // Outside the container, both a stored token and the policy must agree; an empty stored
      // token counts as absent.
      false -> hasToken() && passwordPolicy.isPasswordTokenSet(isContainer = false)
      true -> passwordPolicy.isPasswordTokenSet(isContainer = true)
    }
  }

  override fun isAllowed(container: Boolean): Boolean {
    return passwordPolicy.isPasswordTokenSupported(container)
  }

  override fun tryActivate(container: Boolean) {
    if (isAllowed(container) && !isActivated(container)) {
      runCatching { activateToken(container) }.onFailure {
        Logger.instance.debug(TAG, "Error activating password token $it, container=$container")
      }
    }
  }

  fun hasToken(): Boolean {
    return passwordRepository.readPasswordToken()?.isNotEmpty() == true
  }

  companion object {
    private const val TAG = "PasswordTokenPolicyImpl"
    private const val TOKEN_SIZE = 64
  }

}
