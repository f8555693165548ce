/*
 * Rechecks, on Android 12 (API S) and later, whether the device's current password complexity
 * still matches the complexity required by the stored device password policy, and queues that
 * policy again when it does not. execute first resets the passcode info, then proceeds only while
 * the monitor settings flag requests a check. It reads the password policies holder, maps its
 * complexity policy value and compares it with the complexity the framework reports. On a mismatch
 * it stores a PENDING_APPLY copy of the holder and adds it to the assignable queue, and the flag
 * is then cleared so one request yields one check.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.policies.domain.model.PolicyTarget

class CheckPasswordComplexityTask(
    private val monitorSettingsRepository: MonitorSettingsRepository,
    private val deviceInfo: DeviceInfo,
    private val passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory,
    private val passwordRequiredComplexityMapper: PasswordRequiredComplexityMapper,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val assignableQueue: AssignableQueue,
) : CheckPasswordComplexityAndroidSTask {

    @SuppressLint("NewApi")
    override fun execute() {
        // This runs before both early returns, so it happens on every call, including below
        // Android 12.
        deviceInfo.resetPasscode()

        // Below Android 12 the method returns without clearing passwordComplexityCheckRequired, so
        // the flag stays set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return

        if (!monitorSettingsRepository.passwordComplexityCheckRequired) return

        val sourceHolderRepository = sourceHolderRepositoryFactory.get()

        val devicePasswordPoliciesHolder = sourceHolderRepository.get(
            DevicePasswordPoliciesTarget()
        )

        if (devicePasswordPoliciesHolder != null) {
            if (devicePasswordPoliciesHolder.status == AssignableHolderStatus.APPLY_SUCCESS) {
                // Only the first policy with the complexity id is used; a non-String value makes
                // the cast throw, which runCatching catches like a mapper failure, giving null.
                val passwordPolicyValue = devicePasswordPoliciesHolder.policies.firstOrNull {
                    it.id == PolicyTarget.Password_setPasswordRequiredComplexity.id
                }
                    ?.let {
                        runCatching {
                            passwordRequiredComplexityMapper.map(it.value as String)
                        }
                            .onFailure {
                                AppLogger.returnHook(
                                    tag = TAG,
                                    message = "Failed to map policy to password complexity"
                                )
                            }
                            .getOrNull()
                    }

                AppLogger.info(
                    tag = TAG,
                    message = "Found password complexity policy value=" + passwordPolicyValue
                )

                // A null value (no such policy, or mapping failed) skips the comparison, but the
                // flag is still cleared below.
                if (passwordPolicyValue != null) {
                    val androidCurrentPasswordComplexity =
                        passwordSettingsPolicyFactory.create(FrameworkApiResolutionStrategy.MOST_SUITABLE, false)
                            .getPasswordComplexity()

                    if (passwordPolicyValue != androidCurrentPasswordComplexity) {
                        val holder =
                            devicePasswordPoliciesHolder.copy(status = AssignableHolderStatus.PENDING_APPLY)

                        // The PENDING_APPLY copy is stored in the repository first and then
                        // queued, so both hold the same holder state.
                        sourceHolderRepository.add(holder)

                        assignableQueue.add(holder)
                    }
                }
            } else {
                AppLogger.debug(
                    tag = TAG,
                    message = "Password policies were not applied"
                )
            }
        }

        // Reached whether the holder was missing, not applied or checked, so later calls return
        // early until the flag is set again.
        monitorSettingsRepository.passwordComplexityCheckRequired = false
    }

    companion object {
        private const val TAG = "CheckPasswordComplexityAndroidSTaskImpl"
    }
}
