/*
 * Inverts the value before calling allowVpn, so passing true calls allowVpn(false); the second
 * argument is ignored.
 */
package unnamed

internal class DisallowVpnReference(private val passed: DependencyProvider) :
    (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, unused: Boolean) {
        passed.enterpriseDeviceManager?.restrictionPolicy?.allowVpn(!(value))

    }
}
