package unnamed

class ContainerSupervisorWrapper(private val containerSupervisor: ContainerSupervisor) :
    ContainerExistsUseCase {

    /**
     * A container counts as existing only while the supervisor is connected.
     */
    override fun exists(): Boolean {
        return containerSupervisor.isConnected
    }
}
