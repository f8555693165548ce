package unnamed

import ru.nortezo.mcc.knoxcontainer.framework.receiver.ContainerStatusReceiver

/** The Knox container part of the graph: injects the container status receiver. */
interface KnoxContainerComponent {

    fun inject(receiver: ContainerStatusReceiver)
}
