package unnamed

/**
 * Stores the reset password token.
 */
interface PasswordRepository {
    fun readPasswordToken(): ByteArray?

    fun savePasswordToken(passwordData: ByteArray)
}
