package unnamed

/** Activates the reset password token at provisioning, for the work profile when the flag is set (PasswordTokenActivatorImpl). */
interface PasswordTokenActivationPolicy {
    suspend fun activate(forceCheck: Boolean)
}
