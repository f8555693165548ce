package unnamed

/** Sets on the Knox password policy the flag picks how many failed passwords disable the device. */
class MaximumFailedPasswordsSetter(private val manager: PasswordPolicyManager) : (Int, Boolean) -> Unit {
    override fun invoke(value: Int, forKnox: Boolean) {
        manager.getPasswordPolicy(forKnox).setMaximumFailedPasswordsForDeviceDisable(value)
    }
}
