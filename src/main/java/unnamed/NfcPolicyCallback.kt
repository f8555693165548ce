/*
 * Passes the first flag to the Knox container's allow-move-apps policy; only that flag is read.
 */
package unnamed

class NfcPolicyCallback(
    private val devicePolicyHolder: DevicePolicyHolder
) : (Boolean, Boolean) -> Unit {
    override fun invoke(p1: Boolean, p2: Boolean) {
        devicePolicyHolder.knoxContainerManager()
            .rcpPolicy.allowMoveAppsToContainer(p1)
    }
}
