package unnamed

/**
 * Activates the reset password token and reports its state, for the device or the container.
 */
interface PasswordTokenPolicy {
    fun activateToken(container: Boolean): String?

    fun isActivated(container: Boolean): Boolean

    fun isAllowed(container: Boolean): Boolean

    fun tryActivate(container: Boolean)
}
