/*
 * Resets the device or work-profile password, with or without a reset token, while password
 * restrictions are lifted. execute takes the token from the Base64 argument or from the repository
 * and rejects a missing or inactive token. It then disables restrictions, calls the policy and
 * re-enables restrictions whether or not the reset worked. If the new password is empty, or
 * restrictions were lifted but could not be restored, a password-policy holder in APPLY_SUCCESS is
 * marked PENDING_APPLY and queued again. A reset failure is rethrown only after these steps.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.password.domain.model.exception.PasswordTokenNotActiveException
import ru.nortezo.mcc.password.domain.model.exception.PasswordTokenNotFoundException
import ru.nortezo.mcc.util.base64.Base64Utils

/**
 * Реализация [ResetPasswordUseCase].
 * @property passwordPolicy политика для сброса пароля.
 * @property passwordRepository репозиторий для хранения токена.
 * @property base64Utils помощник для парсинга токена сброса пароля.
 * @property monitorSettingsRepository репозиторий для настроек.
 */
internal class ResetPasswordUseCaseImpl(
    private val passwordPolicy: PasswordPolicy,
    private val passwordRepository: PasswordRepository,
    private val base64Utils: Base64Utils,
    private val monitorSettingsRepository: MonitorSettingsRepository,
) : ResetPasswordUseCase {

    /**
     * Сбрасывает пароль.
     * @param container признак рабочего профиля.
     * @param password пароль, на который нам нужно установить значение.
     * @param token токен сброса пароля в Base64.
     */
    override fun execute(container: Boolean, password: String, token: String?) {
        // The password is masked before logging, and only the token length is logged; it shows
        // null when no token is given.
        Logger.info(
            tag = TAG,
            message = "container=$container, password=\"${SecretMasker.mask(password)}\", " +
                "token.length=${token?.length}"
        )
        // An empty string counts as no token. For example, token "" reads the stored token rather
        // than decoding.
        val tokenBytes = if (!token.isNullOrEmpty()) {
            base64Utils.decodeBytes(token)
        } else {
            passwordRepository.readPasswordToken()
        }

        Logger.info(TAG, message = "Got token bytes with length: ${tokenBytes?.size}")

        // A missing token fails only where the policy supports tokens.
        // passwordTokenErrorCodesEnabled picks the dedicated exception over the generic one.
        if (passwordPolicy.isPasswordTokenSupported(container) && tokenBytes == null) {
            if (monitorSettingsRepository.passwordTokenErrorCodesEnabled) {
                throw PasswordTokenNotFoundException()
            } else {
                throw IllegalArgumentException("Password token not found")
            }
        }
        // A token that exists while the policy reports none set is rejected before any restriction
        // is changed.
        if (tokenBytes != null && passwordPolicy.isPasswordTokenSet(container).not()) {
            if (monitorSettingsRepository.passwordTokenErrorCodesEnabled) {
                throw PasswordTokenNotActiveException()
            } else {
                throw IllegalStateException("Password token not active, try later")
            }
        }

        // True when restrictions were lifted. A failure here is only logged, and the reset still
        // runs.
        val passwordRestrictionsDisabled = changePasswordRestrictions(false, container)
        // Both thrown exceptions and a false result, which is turned into
        // IllegalArgumentException, are captured here, so restrictions are restored before the
        // error leaves execute.
        val result = kotlin.runCatching {
            // With token bytes the token-based reset is used. Without them the plain reset runs,
            // and the 0 argument is passed in both cases.
            if (
                tokenBytes?.let {
                    passwordPolicy.resetPasswordWithToken(password, it, 0, container)
                } ?: passwordPolicy.resetPassword(password, 0, container)
            ) {
                Unit
            } else {
                throw IllegalArgumentException("The password has not been changed")
            }
        }
            .onSuccess {
                Logger.info(
                    tag = TAG,
                    message = "Password changed successfully"
                )
            }
            .onFailure { ex ->
                Logger.warning(
                    tag = TAG,
                    message = "Failed to reset password",
                    throwable = ex
                )
            }

        val error = result.exceptionOrNull()
        // Runs after a failed reset too, so restrictions are never left lifted by a reset error
        // alone.
        val passwordRestrictionsEnabled = changePasswordRestrictions(true, container)

        // && binds tighter than ||. A successful reset to "" re-queues policies. So do
        // disable=true and enable=false, even when the reset failed.
        if (error == null && password.isEmpty()
            || passwordRestrictionsDisabled && !passwordRestrictionsEnabled
        ) {
            // Пароль сброшен на пустой или ограничения не удалось вернуть -
            // политики пароля отправляются на повторное применение
            val holder = (AppComponentHolder.getComponent() as AssignablesComponent)
                .provideSourceHolderFactory()
                .get()
                .get(DevicePasswordPoliciesTarget())

            Logger.info(
                tag = TAG,
                message = "Resetting password profile, passwordPoliciesAssigned="
                    + (holder != null)
            )

            // A missing holder, or one in any status other than APPLY_SUCCESS, is left untouched.
            if (holder != null && holder.status == AssignableHolderStatus.APPLY_SUCCESS) {
                val repository = (AppComponentHolder.getComponent() as AssignablesComponent)
                    .provideSourceHolderFactory().get()
                val status = AssignableHolderStatus.PENDING_APPLY
                // The same PENDING_APPLY copy goes to both the local repository and the network
                // client.
                repository.add(holder.copy(status = status))

                (AppComponentHolder.getComponent() as AssignablesComponent).provideNetworkClient()
                    .add(holder.copy(status = status))
            }
        }
        // The original reset exception is rethrown unchanged, only after restrictions and policies
        // were handled.
        if (error != null) {
            throw error
        }
    }

    /**
     * Picks the enable or disable function by the flag and runs it. It logs the outcome and
     * returns true only if no exception was thrown.
     */
    fun changePasswordRestrictions(enable: Boolean, container: Boolean): Boolean {
        val f: (Boolean) -> Unit = if(enable)
            EnablePasswordRestrictionsFunction(passwordPolicy)
        else DisablePasswordRestrictionsFunction(passwordPolicy)
        val result = runCatching {
            f(container)
        }
            .onSuccess {
                Logger.debug(
                    tag = TAG, "Password restrictions changed"
                )
            }
            .onFailure { ex ->
                Logger.warning(
                    tag = TAG,
                    message = "Failed to change password restrictions, container=$container, $ex"
                )
            }
        return result.isSuccess
    }

    /**
     * Wraps enablePasswordRestrictions as a function of the container flag so
     * changePasswordRestrictions can call either direction the same way.
     */
    class EnablePasswordRestrictionsFunction(private val policy: PasswordPolicy): (Boolean) -> Unit {
        override fun invoke(container: Boolean) {
            policy.enablePasswordRestrictions()
        }
    }

    /**
     * Wraps disablePasswordRestrictions in the same shape as the enable function.
     */
    class DisablePasswordRestrictionsFunction(private val policy: PasswordPolicy): (Boolean) -> Unit {
        override fun invoke(container: Boolean) {
            policy.disablePasswordRestrictions()
        }
    }

    companion object {
        private const val TAG = "ResetPasswordUseCaseImpl"
    }
}
