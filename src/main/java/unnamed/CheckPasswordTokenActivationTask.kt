package unnamed

/** Checks the password reset token's activation, so the policy reports its state. */
interface CheckPasswordTokenActivationTask {
    fun checkPasswordTokenActivation()
}
