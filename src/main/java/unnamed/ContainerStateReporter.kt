/*
 * Posts ConnectionState.Idle on the event bus when the container exists and ConnectionState.Active
 * when it does not.
 */
package unnamed

import ru.nortezo.mcc.eventbus.EventBus
import javax.inject.Inject

class ContainerStateReporter : ContainerStateReporterContract {

    @Inject
    lateinit var checkContainerExistsUseCase: ContainerExistsUseCase

    @Inject
    lateinit var eventBus: EventBus

    init {
        // Injection runs in the constructor, so both lateinit fields are set before any report
        // call.
        AppComponentHolder.appComponent.getKnoxContainerComponent().inject(this)
    }

    override fun reportContainerState() {
        val containerExists = checkContainerExistsUseCase.execute()
        val event = if (containerExists) {
            ConnectionState.Idle
        } else {
            ConnectionState.Active
        }

        eventBus.post(event)
    }
}
