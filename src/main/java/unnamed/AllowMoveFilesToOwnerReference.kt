/*
 * Passes the first flag to allowMoveFilesToOwner on the container's rcpPolicy; restart is unread.
 */
package unnamed

class AllowMoveFilesToOwnerReference(private val receiver: DevicePolicyHolder) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(enabled: Boolean, restart: Boolean) {
        this.receiver.knoxContainerManager().rcpPolicy.allowMoveFilesToOwner(enabled)
    }
}
