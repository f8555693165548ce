package unnamed

/** Whether the active password meets the password settings policy (PasswordPolicyCheck); null when not checked. */
interface CheckIsActivePasswordSufficientUseCase {
    fun checkPasswordPolicy(checkPassword: Boolean): Boolean?
}
