/*
 * Handles password-token and password-restriction operations. Token calls go through selectPolicy.
 * It picks ownerPolicy on API 26 or later when the app is profile owner (for containers) or device
 * owner (otherwise). Failing that, it uses tokenPolicy when Knox is available at a Knox API level
 * of at least 27, and it throws if neither applies. disablePasswordRestrictions saves the current
 * limits in the restore fields and zeroes them. enablePasswordRestrictions writes the saved values
 * back and clears the fields, so the two calls are meant to alternate.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class PasswordPolicyImpl(
    private val context: Context,
    private val knoxInfo: KnoxInfo,
    private val ownerPolicy: ValueChecker,
    private val tokenPolicy: ValueChecker,
    private val legacyResetter: StringIntMatcher,
    private val containerResetter: StringIntMatcher,
    private val passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory
) : PasswordPolicy {

    /**
     * The service is looked up on every access and never cached.
     */
    private val devicePolicyManager
        get() = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

    /**
     * The three restore fields hold state in memory for this instance only. All null means nothing
     * is saved, and any non-null field means restrictions are currently disabled.
     */
    private var restoreValue: Int? = null
    private var restorePasswordMinimumLength: Int? = null
    private var restoreRequiredPasswordComplexity: Int? = null

    /**
     * True only when selectPolicy picks a policy without throwing. Whether a token is actually set
     * is not checked here.
     */
    override fun isPasswordTokenSupported(isContainer: Boolean) = runCatching {
        selectPolicy(isContainer)
    }.isSuccess

    /**
     * A missing token API and any exception from isValid both yield false.
     */
    override fun isPasswordTokenSet(isContainer: Boolean) = runCatching {
        selectPolicy(isContainer).isValid(isContainer)
    }.getOrDefault(false)

    override fun resetPasswordWithToken(
        password: String,
        token: ByteArray,
        value: Int,
        isContainer: Boolean
    ): Boolean {
        AppLogger.logger.log(TAG, "Reset password with token, container=$isContainer")
        // Unlike the checks above, the IllegalStateException from selectPolicy propagates to the
        // caller here.
        return selectPolicy(isContainer).verifyNamed(password, token, value, isContainer)
    }

    /**
     * Knox availability is consulted only for containers, so non-container resets always use
     * legacyResetter.
     */
    override fun resetPassword(password: String, value: Int, isContainer: Boolean) =
        if (isContainer && knoxInfo.isKnoxAvailable()) {
            AppLogger.logger.log(TAG, "Reset password for container")
            containerResetter.matches(password, value)
        } else {
            AppLogger.logger.log(TAG, "Reset password (legacy)")
            legacyResetter.matches(password, value)
        }

    override fun activatePasswordToken(token: ByteArray, isContainer: Boolean): Boolean {
        AppLogger.logger.log(TAG, "Activate password token, container = $isContainer")
        // An unavailable token API makes this throw rather than return false.
        return selectPolicy(isContainer).verifyBytes(token, isContainer)
    }

    override fun enablePasswordRestrictions() {
        when {
            restoreValue == null && restorePasswordMinimumLength == null &&
                restoreRequiredPasswordComplexity == null -> AppLogger.logger.log(TAG, "No password restrictions to enable")
            else -> {
                AppLogger.logger.log(
                    TAG,
                    """Enable password restrictions, 
            |set passwordQuality=$restoreValue 
            |passwordMinimumLength=$restorePasswordMinimumLength 
            |passwordRequiredComplexity=$restoreRequiredPasswordComplexity
            |""".trimMargin()
                )
                // The branch follows the running SDK, matching the one taken when saving. A field
                // that was never saved is written as 0.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    passwordSettings.setPasswordQuality(restoreValue ?: 0)
                    passwordSettings.setPasswordMinimumLength(restorePasswordMinimumLength ?: 0)
                } else {
                    passwordSettings.setRequiredPasswordComplexity(restoreRequiredPasswordComplexity ?: 0)
                }
                // Clearing the fields lets the next disable call save fresh values.
                restoreValue = null
                restorePasswordMinimumLength = null
                restoreRequiredPasswordComplexity = null
            }
        }
    }

    override fun disablePasswordRestrictions() {
        when {
            // Skipping here keeps an earlier save from being overwritten. Without it, a second
            // disable would store the zeros it had just set, and enable would restore nothing
            // useful.
            restoreValue != null ||
                restorePasswordMinimumLength != null -> AppLogger.logger.log(TAG, "Password restrictions already disabled")
            restoreRequiredPasswordComplexity != null -> AppLogger.logger.log(TAG, "Password restrictions already disabled")
            else -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    // Values are read before being zeroed. For example, a minimum length of 6 is
                    // saved, set to 0, and later restored to 6.
                    restoreValue = passwordSettings.getPasswordQuality()
                    restorePasswordMinimumLength = passwordSettings.getPasswordMinimumLength()
                } else {
                    restoreRequiredPasswordComplexity = passwordSettings.getPasswordComplexity()
                }
                AppLogger.logger.log(
                    TAG,
                    """Disable password restrictions, current 
            |passwordQuality=$restoreValue 
            |passwordMinimumLength=$restorePasswordMinimumLength 
            |passwordRequiredComplexity=$restoreRequiredPasswordComplexity
            |""".trimMargin()
                )
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    passwordSettings.setPasswordQuality(0)
                    passwordSettings.setPasswordMinimumLength(0)
                } else {
                    passwordSettings.setRequiredPasswordComplexity(0)
                }
            }
        }
    }

    // Owner API where the app is profile/device owner, otherwise the Knox token API
    private fun selectPolicy(isContainer: Boolean): ValueChecker = when {
        // A container on a device where the app is device owner but not profile owner falls
        // through to the Knox check.
        isContainer && devicePolicyManager.isProfileOwnerApp(context.packageName) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> ownerPolicy
        !isContainer && devicePolicyManager.isDeviceOwnerApp(context.packageName) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> ownerPolicy
        // The Knox API level is compared with Build.VERSION_CODES.O_MR1 (27).
        knoxInfo.getApiLevel() >= Build.VERSION_CODES.O_MR1 && knoxInfo.isKnoxAvailable() -> tokenPolicy
        else -> throw IllegalStateException("Password token API not available")
    }

    /**
     * A new settings object is created from the factory on every access, using the MOST_SUITABLE
     * strategy.
     */
    private val passwordSettings
        get() = passwordSettingsPolicyFactory.create(FrameworkApiResolutionStrategy.MOST_SUITABLE)

    companion object {

        private const val TAG = "PasswordPolicyImpl"
    }
}
