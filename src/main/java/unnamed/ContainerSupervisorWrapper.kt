/*
 * Reports a container as existing exactly when the listener is connected.
 */
package unnamed

class ContainerSupervisorWrapper(private val containerSupervisor: ConnectionListener) :
    ContainerExistsUseCase {

    override fun execute(): Boolean {
        return containerSupervisor.isConnected
    }
}
