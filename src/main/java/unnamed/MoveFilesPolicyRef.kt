package unnamed

/**
 * Passes value to the container's rcpPolicy.allowMoveFilesToContainer; bypass is not read.
 */
internal class MoveFilesPolicyRef(private val receiver: DevicePolicyHolder) : (Boolean, Boolean) -> Unit {
    override fun invoke(value: Boolean, bypass: Boolean) {
        receiver.knoxContainerManager().rcpPolicy.allowMoveFilesToContainer(value)
    }
}
