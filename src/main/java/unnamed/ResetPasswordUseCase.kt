package unnamed

/**
 * Sets the device (or container) password, with the reset password token given in Base64 or the
 * stored one.
 */
interface ResetPasswordUseCase {
    fun execute(container: Boolean, password: String, token: String?)
}
