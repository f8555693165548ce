package unnamed

import ru.nortezo.mcc.common.CommandNotSupportedException

/**
 * The password settings of an API variant that has none (ApiResolutionStrategyFactoryImpl's Zebra
 * and system slots): every call is refused.
 */
class StubPasswordSettingsPolicy : PasswordSettingsPolicy {
    private fun unsupported(): Nothing = throw CommandNotSupportedException("No password settings API")

    override fun setPasswordMinimumLength(value: Int) = unsupported()
    override fun setPasswordMinimumNumeric(value: Int) = unsupported()
    override fun setPasswordMinimumLetters(value: Int) = unsupported()
    override fun setPasswordMinimumSymbols(value: Int) = unsupported()
    override fun setPasswordMinimumNonLetter(value: Int) = unsupported()
    override fun setPasswordMinimumUpperCase(value: Int) = unsupported()
    override fun setPasswordMinimumLowerCase(value: Int) = unsupported()
    override fun setPasswordQuality(value: Int) = unsupported()
    override fun setPasswordExpirationTimeout(value: Long) = unsupported()
    override fun setPasswordHistoryLength(value: Int) = unsupported()
    override fun setMaximumFailedPasswordsForWipe(value: Int) = unsupported()
    override fun getPasswordQuality(): Int = unsupported()
    override fun getPasswordMinimumLength(): Int = unsupported()
    override fun setRequiredPasswordComplexity(value: Int) = unsupported()
    override fun setMaximumTimeToLock(value: Long) = unsupported()
    override fun isDeviceSecureOrNull(): Boolean? = unsupported()
    override fun isKeyguardSecure(): Boolean = unsupported()
    override fun isActivePasswordSufficient(): Boolean = unsupported()
    override fun getPasswordComplexity(): Int = unsupported()
    override fun setTrustAgentsDisabled(disabled: Boolean) = unsupported()
    override fun setFingerprintDisabled(disabled: Boolean) = unsupported()
    override fun setFaceDisabled(disabled: Boolean) = unsupported()
    override fun setNotificationsRedactionDisabled(disabled: Boolean) = unsupported()
}
