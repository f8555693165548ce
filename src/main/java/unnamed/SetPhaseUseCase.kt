package unnamed

import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

/** Moves the monitor to a lifecycle phase (stored by the phase repository). */
interface SetPhaseUseCase {
    fun execute(phase: MonitorLifecyclePhase)
}
