package unnamed

import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

/**
 * Restarts provisioning only while the stored lifecycle phase is Provision, passing the caller's
 * flag and true to the pre-provision interactor.
 */
class RestartProvisionUseCaseImpl(
    private val preProvisionInteractor: Interactor,
    private val phaseRepository: PhaseRepository
) : PreProvisionPhaseHandler {

    override fun restartProvision(isSgkErrorTimeConditionMet: Boolean) {
        val currentPhase = phaseRepository.phase
        LogDispatcher.AppLogger.debug(TAG, "restartProvisionUseCase, phase=$currentPhase")
        // Every other phase is logged and ignored, so calling this outside provisioning has no
        // effect.
        when (currentPhase) {
            is MonitorLifecyclePhase.Provision -> preProvisionInteractor.preProvision(
                isSgkErrorTimeConditionMet,
                true
            )
            else -> Unit
        }
    }

    companion object {
        private const val TAG = "RestartProvisionUseCaseImpl"
    }
}
