/*
 * Passes the boolean unchanged to setUsbDebuggingEnabled and ignores the second argument; a null
 * manager or restriction policy skips the call.
 */
package unnamed

internal class SetUsbDebuggingEnabledReference(private val passed: DependencyProvider) :
    (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, unused: Boolean) {
        passed.enterpriseDeviceManager?.restrictionPolicy?.setUsbDebuggingEnabled((value))

    }
}
