package unnamed

class AllowMoveFilesToOwnerReference(private val receiver: ContainerController) : Function2<Boolean, Boolean, Unit> {
    /**
     * restart is ignored; only enabled reaches the policy.
     */
    override fun invoke(enabled: Boolean, restart: Boolean) {
        this.receiver.containerManager().rcpPolicy.allowMoveFilesToOwner(enabled)
    }
}
