package unnamed

/**
 * Asks the user to confirm the device credentials (ConfirmCredentialsActivity) and returns when
 * the screen has reported its result on the event bus.
 */
interface ConfirmCredentialsGate {
    suspend fun confirmCredentials()
}
