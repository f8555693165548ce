package unnamed

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.info.domain.MonitorInfo

class StandardPasswordSettingsPolicy (private val context: Context, private val monitorInfo: MonitorInfo, private val parentProfile: Boolean) :
    PasswordSettingsPolicy {
    /**
     * Allowed only below S; on S and above this throws UnsupportedOperationException before the
     * device policy manager is fetched.
     */
    override fun setPasswordMinimumLength(value: Int) = runIfSupported(::apiLevelLessThanS, ::unsupported) { getDevicePolicyManager().setPasswordMinimumLength(getAdmin(), value) }
    override fun setPasswordMinimumNumeric(value: Int) = runIfSupported(::apiLevelLessThanS, ::unsupported) { getDevicePolicyManager().setPasswordMinimumNumeric(getAdmin(), value) }
    override fun setPasswordMinimumLetters(value: Int) = runIfSupported(::apiLevelLessThanS, ::unsupported) { getDevicePolicyManager().setPasswordMinimumLetters(getAdmin(), value) }
    override fun setPasswordMinimumSymbols(value: Int) = runIfSupported(::apiLevelLessThanS, ::unsupported) { getDevicePolicyManager().setPasswordMinimumSymbols(getAdmin(), value) }
    override fun setPasswordMinimumNonLetter(value: Int) = runIfSupported(::apiLevelLessThanS, ::unsupported) { getDevicePolicyManager().setPasswordMinimumNonLetter(getAdmin(), value) }
    override fun setPasswordMinimumUpperCase(value: Int) = runIfSupported(::apiLevelLessThanS, ::unsupported) { getDevicePolicyManager().setPasswordMinimumUpperCase(getAdmin(), value) }
    override fun setPasswordMinimumLowerCase(value: Int) = runIfSupported(::apiLevelLessThanS, ::unsupported) { getDevicePolicyManager().setPasswordMinimumLowerCase(getAdmin(), value) }
    override fun setPasswordQuality(value: Int) = runIfSupported(::apiLevelLessThanS, ::unsupported) { getDevicePolicyManager().setPasswordQuality(getAdmin(), value) }
    /**
     * No API guard, so this runs at every level.
     */
    override fun setPasswordExpirationTimeout(value: Long) = getDevicePolicyManager().setPasswordExpirationTimeout(getAdmin(), value)
    override fun setPasswordHistoryLength(value: Int) = getDevicePolicyManager().setPasswordHistoryLength(getAdmin(), value)
    override fun setMaximumFailedPasswordsForWipe(value: Int) = getDevicePolicyManager().setMaximumFailedPasswordsForWipe(getAdmin(), value)

    override fun getPasswordQuality() = callIfSupported(::apiLevelLessThanS, ::unsupported) { getDevicePolicyManager().getPasswordQuality(getAdmin()) }
    override fun getPasswordMinimumLength() = callIfSupported(::apiLevelLessThanS, ::unsupported) { getDevicePolicyManager().getPasswordMinimumLength(getAdmin()) }

    @SuppressLint("NewApi")
    override fun setRequiredPasswordComplexity(value: Int) {
        // The inverted check allows this only on S and above; lint cannot see a guard passed as a
        // lambda, hence the suppression.
        runIfSupported({ !apiLevelLessThanS() }, ::unsupported) {
            getDevicePolicyManager().requiredPasswordComplexity = value
        }
    }

    override fun setMaximumTimeToLock(value: Long) {
        getDevicePolicyManager().setMaximumTimeToLock(getAdmin(), value)
    }

    override fun isDeviceSecureOrNull(): Boolean? {
        // isDeviceSecure exists from M; null lets isKeyguardSecure fall back to the older
        // property.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null
        return (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
            .isDeviceSecure
    }

    override fun isKeyguardSecure(): Boolean {
        return isDeviceSecureOrNull()
            ?: (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure
    }

    override fun isActivePasswordSufficient() =
        getDevicePolicyManager().isActivePasswordSufficient

    /**
     * Available only on S and above; older levels throw UnsupportedOperationException.
     */
    @SuppressLint("NewApi")
    override fun getPasswordComplexity(): Int =
        callIfSupported({ !apiLevelLessThanS() }, ::unsupported) {
            getDevicePolicyManager().passwordComplexity
        }

    override fun setTrustAgentsDisabled(disabled: Boolean) {
        runIfSupported(::trustAgentsAuthManagementAvailable, ::unsupported) {
            setKeyguardFeatureEnabled(DevicePolicyManager.KEYGUARD_DISABLE_TRUST_AGENTS, !disabled)
        }
    }

    @SuppressLint("InlinedApi")
    override fun setFingerprintDisabled(disabled: Boolean) {
        runIfSupported(::fingerprintAuthManagementAvailable, ::unsupported) {
            setKeyguardFeatureEnabled(DevicePolicyManager.KEYGUARD_DISABLE_FINGERPRINT, !disabled)
        }
    }

    @SuppressLint("InlinedApi")
    override fun setFaceDisabled(disabled: Boolean) {
        runIfSupported(::apiLevelPAndOver, ::unsupported) {
            setKeyguardFeatureEnabled(DevicePolicyManager.KEYGUARD_DISABLE_FACE, !disabled)
        }
    }

    @SuppressLint("InlinedApi")
    override fun setNotificationsRedactionDisabled(disabled: Boolean) {
        runIfSupported(::apiLevelPAndOver, ::unsupported) {
            setKeyguardFeatureEnabled(DevicePolicyManager.KEYGUARD_DISABLE_IRIS, !disabled)
        }
    }

    // Enabling a feature clears only its flag and keeps the other disabled features.
    private fun setKeyguardFeatureEnabled(keyguardFeature: Int, enabled: Boolean) {
        if (enabled) {
            val alreadyDisabledFeatures: MutableList<Int> = mutableListOf()
            val currentDisableFeaturesMask =
                getDevicePolicyManager().getKeyguardDisabledFeatures(getAdmin())
            // Infix and binds tighter than >, so this reads (mask and flag) > 0.
            if (currentDisableFeaturesMask and DevicePolicyManager.KEYGUARD_DISABLE_FINGERPRINT > 0) {
                alreadyDisabledFeatures.add(DevicePolicyManager.KEYGUARD_DISABLE_FINGERPRINT)
            }
            if (currentDisableFeaturesMask and DevicePolicyManager.KEYGUARD_DISABLE_FACE > 0) {
                alreadyDisabledFeatures.add(DevicePolicyManager.KEYGUARD_DISABLE_FACE)
            }
            if (currentDisableFeaturesMask and DevicePolicyManager.KEYGUARD_DISABLE_IRIS > 0) {
                alreadyDisabledFeatures.add(DevicePolicyManager.KEYGUARD_DISABLE_IRIS)
            }
            // After this call every flag except keyguardFeature remains set in the mask.
            getDevicePolicyManager().setKeyguardDisabledFeatures(getAdmin(), currentDisableFeaturesMask and keyguardFeature.inv())
            // Removes by value, not index. With FINGERPRINT and FACE set and keyguardFeature FACE,
            // only FINGERPRINT is re-added.
            alreadyDisabledFeatures.remove(keyguardFeature)
            alreadyDisabledFeatures.forEach(::addKeyguardFeatures)
        } else {
            addKeyguardFeatures(keyguardFeature)
        }
    }

    private fun addKeyguardFeatures(flag: Int) {
        // Read-modify-write, so repeated calls in a loop accumulate flags rather than overwrite
        // them.
        val current = getDevicePolicyManager().getKeyguardDisabledFeatures(getAdmin())
        getDevicePolicyManager().setKeyguardDisabledFeatures(getAdmin(), current or flag)
    }

    // Runs the block when supported, otherwise calls the handler, which never returns.
    fun <T> callIfSupported(isSupported: () -> Boolean, onUnsupported: () -> Nothing, block: () -> T): T {
        if (!isSupported()) onUnsupported()
        return block()
    }

    /**
     * The guard is checked before the block, so the block never runs when unsupported.
     */
    fun runIfSupported(isSupported: () -> Boolean, onUnsupported: () -> Nothing, block: () -> Unit) {
        if (!isSupported()) onUnsupported()
        block()
    }

    private fun apiLevelLessThanS() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S

    private fun apiLevelPAndOver() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /**
     * && binds tighter than ||, so isClosed alone is enough at any API level; the M check applies
     * only to the isPaused case.
     */
    private fun fingerprintAuthManagementAvailable() =
        monitorInfo.isClosed || monitorInfo.isPaused && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    private fun trustAgentsAuthManagementAvailable() =
        monitorInfo.isClosed || monitorInfo.isPaused && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    private fun unsupported(): Nothing = throw UnsupportedOperationException()

    @SuppressLint("NewApi")
    fun getDevicePolicyManager(): DevicePolicyManager {
        // Plain instance when parentProfile and isPaused match (both true or both false); the
        // parent-profile instance when neither flag is set but isPaused is; parentProfile without
        // isPaused throws IllegalStateException.
        return if ((parentProfile && monitorInfo.isPaused) || (!parentProfile && !monitorInfo.isPaused)) AdminReceiver.getDevicePolicyManager(context)
        else if (!parentProfile && monitorInfo.isPaused) AdminReceiver.getDevicePolicyManager(context).getParentProfileInstance(getAdmin())
        else error("Unable to get dpm for requested combination")
    }

    /**
     * Builds a fresh ComponentName on each call, always naming AdminReceiver.
     */
    private fun getAdmin() = ComponentName(context, AdminReceiver::class.java)
}
