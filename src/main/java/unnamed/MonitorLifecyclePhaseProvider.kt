package unnamed

import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

/** Reads the phase the phase repository stores. */
class MonitorLifecyclePhaseProvider(
    private val phaseRepository: PhaseRepository
) : GetPhaseUseCase {
    override fun execute(): MonitorLifecyclePhase = phaseRepository.phase
}
