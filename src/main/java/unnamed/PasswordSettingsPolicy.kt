package unnamed

/**
 * The device password settings: requirements, expiry, history, lock and keyguard features.
 */
interface PasswordSettingsPolicy {
    fun setPasswordMinimumLength(value: Int)
    fun setPasswordMinimumNumeric(value: Int)
    fun setPasswordMinimumLetters(value: Int)
    fun setPasswordMinimumSymbols(value: Int)
    fun setPasswordMinimumNonLetter(value: Int)
    fun setPasswordMinimumUpperCase(value: Int)
    fun setPasswordMinimumLowerCase(value: Int)
    fun setPasswordQuality(value: Int)
    fun setPasswordExpirationTimeout(value: Long)
    fun setPasswordHistoryLength(value: Int)
    fun setMaximumFailedPasswordsForWipe(value: Int)
    fun getPasswordQuality(): Int
    fun getPasswordMinimumLength(): Int
    fun setRequiredPasswordComplexity(value: Int)
    fun setMaximumTimeToLock(value: Long)
    fun isDeviceSecureOrNull(): Boolean?
    fun isKeyguardSecure(): Boolean
    fun isActivePasswordSufficient(): Boolean
    fun getPasswordComplexity(): Int
    fun setTrustAgentsDisabled(disabled: Boolean)
    fun setFingerprintDisabled(disabled: Boolean)
    fun setFaceDisabled(disabled: Boolean)
    fun setNotificationsRedactionDisabled(disabled: Boolean)
}
