package unnamed

import ru.nortezo.mcc.knoxcontainer.framework.receiver.ContainerStatusReceiver

/** The Knox container part of the graph: injects the container status receiver and the container state reporter. */
interface KnoxContainerComponent {

    fun inject(receiver: ContainerStatusReceiver)

    fun inject(reporter: ContainerStateReporter)

    /** The container removal the delete-container command runs (StatusModule's binding). */
    fun getDestroyContainerUseCase(): DestroyContainerUseCase

    /** The container creation the monitor config applicator runs (ContainerModule's binding). */
    fun getCreateContainerUseCase(): CreateContainerUseCase

    /** The container check at the monitor service's start (ContainerModule's binding). */
    fun getCheckContainerTask(): CheckContainerTask

    /** The container-created event and password token for an existing container, run on upgrade (ContainerModule's binding). */
    fun getAutoLockUseCase(): AutoLockUseCase
}
