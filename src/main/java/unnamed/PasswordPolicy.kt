package unnamed

/**
 * The device password policy: the reset password token, the password reset (with a token or
 * without), and lifting and restoring the password restrictions around a reset.
 */
interface PasswordPolicy {
    fun isPasswordTokenSupported(isContainer: Boolean): Boolean

    fun isPasswordTokenSet(isContainer: Boolean): Boolean

    fun resetPasswordWithToken(password: String, token: ByteArray, value: Int, isContainer: Boolean): Boolean

    fun resetPassword(password: String, value: Int, isContainer: Boolean): Boolean

    fun activatePasswordToken(token: ByteArray, isContainer: Boolean): Boolean

    fun enablePasswordRestrictions()

    fun disablePasswordRestrictions()
}
