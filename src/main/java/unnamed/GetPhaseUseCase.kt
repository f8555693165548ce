package unnamed

import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

/** The monitor's current lifecycle phase (MonitorLifecyclePhaseProvider). */
interface GetPhaseUseCase {
    fun execute(): MonitorLifecyclePhase
}
