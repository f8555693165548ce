/*
 * Applies password, keyguard and biometric settings through Knox policy objects. Each call chooses
 * between the legacy container's policy and the device-wide policy. Most setters pass the admin
 * receiver component with the value to BasePasswordPolicy. Biometric toggles first check that
 * their mode is listed as supported, and throw UnsupportedOperationException if it is not. Both
 * complexity calls always throw that exception. No policy object is cached, so each call fetches a
 * fresh one from the Knox managers.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.container.BasePasswordPolicy
import com.samsung.android.knox.devicesecurity.PasswordPolicy
import ru.nortezo.mcc.AdminReceiver

/**
 * [PasswordSettingsPolicy] implementation to control password settings of Android devices and
 * Samsung KNOX containers.
 *
 * @param context Application's context.
 * @param knoxInfo [KnoxInfo] instance.
 * @param legacyContainer Flag which shows if container is KNOX legacy container.
 */
internal class EnterpriseKnoxPasswordPolicy(
	private val context: Context,
	private val knoxInfo: KnoxInfo,
	private val legacyContainer: Boolean,
) : PasswordSettingsPolicy {

	/**
	 * This never returns null here, because it and isKeyguardSecure both read the device
	 * inventory's secure flag.
	 */
	override fun isDeviceSecureOrNull(): Boolean? = isSecure()

	override fun isKeyguardSecure(): Boolean = isSecure()

	override fun setPasswordHistoryLength(length: Int) {
		getBasePasswordPolicy()
			.setPasswordHistoryLength(getAdminComponent(), length)
	}

	override fun setPasswordMinimumNumeric(minimumNumericCharacters: Int) {
		getBasePasswordPolicy()
			.setPasswordMinimumNumeric(getAdminComponent(), minimumNumericCharacters)
	}

	override fun setPasswordMinimumLowerCase(minimumLowercaseCharacters: Int) {
		getBasePasswordPolicy()
			.setPasswordMinimumLowerCase(getAdminComponent(), minimumLowercaseCharacters)
	}

	override fun setMaximumTimeToLock(maxLockTime: Long) {
		getBasePasswordPolicy().setMaximumTimeToLock(getAdminComponent(), maxLockTime)
	}

	override fun setPasswordMinimumLetters(minimumLetters: Int) {
		getBasePasswordPolicy().setPasswordMinimumLetters(getAdminComponent(), minimumLetters)
	}

	/**
	 * Callers must expect this to throw for every value, as getPasswordComplexity does.
	 */
	override fun setRequiredPasswordComplexity(value: Int) {
		throw UnsupportedOperationException()
	}

	/**
	 * This asks the chosen base policy, container or device, and not the Knox device inventory.
	 */
	override fun isActivePasswordSufficient(): Boolean =
		getBasePasswordPolicy().isActivePasswordSufficient

	override fun setPasswordMinimumNonLetter(minimumNonLetter: Int) {
		getBasePasswordPolicy()
			.setPasswordMinimumNonLetter(getAdminComponent(), minimumNonLetter)
	}

	override fun setTrustAgentsDisabled(disabled: Boolean) {
		val flag = !disabled
		val basePasswordPolicy = getBasePasswordPolicy()
		val component = getAdminComponent()
		// This is a read-modify-write, so only one bit changes and any other disabled keyguard
		// features stay as they are. For example, a current value of 0x30 with disabled=false
		// gives 0x20.
		val disabledKeyguardFeatures = basePasswordPolicy.getKeyguardDisabledFeatures(component)
		// Keyguard feature bit 0x10 is cleared to enable and set to disable.
		val enabledKeyguardFeaturesValue =
			if (flag) disabledKeyguardFeatures and 0x10.inv()
			else disabledKeyguardFeatures or 0x10

		basePasswordPolicy.setKeyguardDisabledFeatures(component, enabledKeyguardFeaturesValue)
	}

	override fun setPasswordMinimumLength(length: Int) {
		getBasePasswordPolicy().setPasswordMinimumLength(getAdminComponent(), length)
	}

	override fun setPasswordMinimumUpperCase(minimumUppercaseCharacters: Int) {
		getBasePasswordPolicy()
			.setPasswordMinimumUpperCase(getAdminComponent(), minimumUppercaseCharacters)
	}

	override fun setFingerprintDisabled(disabled: Boolean) {
		val enabled = !disabled
		// Throws before touching the policy if the mode is not a key in the supported map;
		// otherwise it enables the mode when disabled is false.
		requireSupported(
			BIOMETRIC_FIRST_MODE,
			::supportedAuthentication,
			::unsupported,
			{ getPasswordPolicyOf().setBiometricAuthenticationEnabled(BIOMETRIC_FIRST_MODE, enabled) },
		)
	}

	override fun setPasswordExpirationTimeout(time: Long) {
		getBasePasswordPolicy().setPasswordExpirationTimeout(getAdminComponent(), time)
	}

	override fun getPasswordComplexity(): Int {
		throw UnsupportedOperationException()
	}

	override fun setPasswordQuality(quality: Int) {
		getBasePasswordPolicy().setPasswordQuality(getAdminComponent(), quality)
	}

	/**
	 * This reads the device inventory, not the container, even when legacyContainer is true.
	 */
	private fun isSecure(): Boolean = getEnterpriseDeviceManager().deviceInventory.isDeviceSecure

	override fun setFaceDisabled(disabled: Boolean) {
		val enabled = !disabled
		requireSupported(
			BIOMETRIC_SECOND_MODE,
			::supportedAuthentication,
			::unsupported,
			{ getPasswordPolicyOf().setBiometricAuthenticationEnabled(BIOMETRIC_SECOND_MODE, enabled) },
		)
	}

	override fun setPasswordMinimumSymbols(minimumSymbols: Int) {
		getBasePasswordPolicy().setPasswordMinimumSymbols(getAdminComponent(), minimumSymbols)
	}

	/** The iris (as StandardPasswordSettingsPolicy reads this member). */
	override fun setNotificationsRedactionDisabled(disabled: Boolean) {
		val enabled = !disabled
		requireSupported(
			BIOMETRIC_THIRD_MODE,
			::supportedAuthentication,
			::unsupported,
			{ getPasswordPolicyOf().setBiometricAuthenticationEnabled(BIOMETRIC_THIRD_MODE, enabled) },
		)
	}

	override fun getPasswordMinimumLength(): Int =
		getBasePasswordPolicy().getPasswordMinimumLength(getAdminComponent())

	override fun setMaximumFailedPasswordsForWipe(num: Int) {
		getBasePasswordPolicy().setMaximumFailedPasswordsForWipe(getAdminComponent(), num)
	}

	override fun getPasswordQuality(): Int =
		getBasePasswordPolicy().getPasswordQuality(getAdminComponent())

	private fun getPasswordPolicyOf(): PasswordPolicy = getEnterpriseDeviceManager().passwordPolicy

	/**
	 * A mode counts as supported only when it is a key of the returned map; the value stored for
	 * it is not checked.
	 */
	private fun supportedAuthentication(mode: Int): Boolean =
		getPasswordPolicyOf().getSupportedBiometricAuthentications().containsKey(mode)

	private fun getBasePasswordPolicy(): BasePasswordPolicy {
		// The choice is made on each call, so the legacy container id from knoxInfo is read at
		// call time.
		return if (legacyContainer) {
			EnterpriseKnoxManager.getInstance(context)
				.getKnoxContainerManager(knoxInfo.legacyContainerId)
				.basePasswordPolicy
		} else {
			getEnterpriseDeviceManager().basePasswordPolicy
		}
	}

	private fun getEnterpriseDeviceManager(): EnterpriseDeviceManager =
		EnterpriseDeviceManager.getInstance(context)

	/**
	 * A new component is built on each call, and every base-policy call passes it to name the
	 * admin receiver.
	 */
	private fun getAdminComponent(): ComponentName = ComponentName(context, AdminReceiver::class.java)

	private fun requireSupported(
		mode: Int,
		isSupported: (mode: Int) -> Boolean,
		onUnsupported: () -> Nothing,
		onSupported: () -> Unit,
	) {
		// onUnsupported returns Nothing, so onSupported runs only when the check passes.
		if (!isSupported(mode)) onUnsupported()
		onSupported()
	}

	/**
	 * Its Nothing return type lets requireSupported treat this call as ending the method.
	 */
	private fun unsupported(): Nothing = throw UnsupportedOperationException()

	private companion object {
		// These are the mode values passed to the Knox biometric calls, and each of the three
		// setters uses a different one.
		private const val BIOMETRIC_FIRST_MODE = 1
		private const val BIOMETRIC_SECOND_MODE = 4
		private const val BIOMETRIC_THIRD_MODE = 2
	}
}
