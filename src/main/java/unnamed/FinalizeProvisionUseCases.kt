package unnamed

import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

/*
 * The finalize use cases end the pre-provision step: each posts the Provision phase on the app's
 * event bus with the parameters the lifecycle queue (LifecycleActionQueue) reads: inKme,
 * initiatedByUser, allowKnoxContainer. The developer panel runs the first two as its provisioning
 * starts (StartProvisionUseCase).
 */
interface FinalizeDeviceProvisionUseCase : StartProvisionUseCase

interface FinalizeDeviceWithKnoxContainerProvisionUseCase : StartProvisionUseCase

interface FinalizeWorkProfileProvisionUseCase : StartProvisionUseCase

private fun postProvisionPhase(inKme: Boolean, initiatedByUser: Boolean, allowKnoxContainer: Boolean) =
    AppComponentHolder.appComponent.eventBus.post(
        MonitorEvent.PhaseChanged(
            MonitorLifecyclePhase.Provision,
            mapOf("inKme" to inKme, "initiatedByUser" to initiatedByUser, "allowKnoxContainer" to allowKnoxContainer),
        )
    )

class FinalizeDeviceProvisionUseCaseImpl : FinalizeDeviceProvisionUseCase {
    override fun execute(inKme: Boolean, initiatedByUser: Boolean) = postProvisionPhase(inKme, initiatedByUser, false)
}

class FinalizeDeviceWithKnoxContainerProvisionUseCaseImpl : FinalizeDeviceWithKnoxContainerProvisionUseCase {
    override fun execute(inKme: Boolean, initiatedByUser: Boolean) = postProvisionPhase(inKme, initiatedByUser, true)
}

/** In the work profile (monitor paused): the profile's provision phase, through the same queue. */
class FinalizeWorkProfileProvisionUseCaseImpl : FinalizeWorkProfileProvisionUseCase {
    override fun execute(inKme: Boolean, initiatedByUser: Boolean) {
        LogDispatcher.instance.debug("FinalizeWorkProfileProvisionUseCaseImpl", "Finalize work profile provision")
        postProvisionPhase(inKme, initiatedByUser, false)
    }
}
