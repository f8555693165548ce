/*
 * Passes the first flag to allowStopSystemApp on the restriction policy, and does nothing when
 * either the manager or the policy is null.
 */
package unnamed

class AllowStopSystemAppFunction(private val receiver: DependencyProvider) : (Boolean, Boolean) -> Unit {
    override fun invoke(allowStop: Boolean, old: Boolean) {
        receiver.enterpriseDeviceManager()?.restrictionPolicy?.allowStopSystemApp(allowStop)
    }
}
