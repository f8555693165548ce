/*
 * Passes the int mode unchanged to the spdControlPolicy's setAutoSecurityPolicyUpdateMode; the
 * flag is ignored, and a null manager or policy skips the call.
 */
package unnamed

internal class SetAutoSecurityPolicyUpdateModeReference(private val passed: DependencyProvider) :
    (Int, Boolean) -> Unit {

    override fun invoke(value: Int, unused: Boolean) {
        passed.enterpriseDeviceManager?.spdControlPolicy?.setAutoSecurityPolicyUpdateMode((value))

    }
}
