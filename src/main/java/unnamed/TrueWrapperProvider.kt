/*
 * Supplies a value holder pairing default true with a password-visibility setter.
 */
package unnamed

class TrueWrapperProvider(val permissionRepository: PasswordPolicyManager) : () -> PolicyValueHolder<Boolean> {

    override fun invoke() = PolicyValueHolder(true, PasswordVisibilitySetter(permissionRepository))
}
