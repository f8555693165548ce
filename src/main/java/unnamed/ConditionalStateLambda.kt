/*
 * Each call supplies a PolicyValueHolder holding true, paired with a new
 * ExternalStorageWipeFunction on the given PasswordPolicyManager.
 */
package unnamed

internal class ConditionalStateLambda(
    private val passed: PasswordPolicyManager
) : () -> PolicyValueHolder<Boolean> {

    override fun invoke() = PolicyValueHolder(true, ExternalStorageWipeFunction(passed))
}
