/*
 * On every call, passes the exclude flag to the password policy that getPasswordPolicy returns for
 * the given isDirect value.
 */
package unnamed

class ExternalStorageWipeFunction(private val receiverProvider: PasswordPolicyManager) : Function2<Boolean, Boolean, Unit> {

    override fun invoke(excludeExternalStorageWipe: Boolean, isDirect: Boolean) {
        receiverProvider.getPasswordPolicy(isDirect).excludeExternalStorageForFailedPasswordsWipe(excludeExternalStorageWipe)
    }
}
