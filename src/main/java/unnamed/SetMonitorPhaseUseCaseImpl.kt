/*
 * Logs the new monitor lifecycle phase, then stores it in the phase repository without validating
 * it or comparing it with the current phase.
 */
package unnamed

import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

class SetMonitorPhaseUseCaseImpl(
    private val phaseRepository: PhaseRepository
) : SetPhaseUseCase {

    override fun execute(phase: MonitorLifecyclePhase) {
        AppLogger.debug(TAG, "Set monitor phase to $phase")

        phaseRepository.phase = phase
    }

    private companion object {
        private const val TAG = "SetPhaseUseCaseImpl"
    }
}
