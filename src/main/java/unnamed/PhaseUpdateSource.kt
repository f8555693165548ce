package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

/**
 * Exposes the lifecycle phase stream by forwarding directly to the repository's phase update
 * subscription, with no transformation.
 */
class PhaseUpdateSource(
    private val phaseRepository: PhaseRepository,
) : PhaseUpdateContract {

    override fun observePhases(): Observable<MonitorLifecyclePhase> {
        return phaseRepository.subscribeOnPhaseUpdate()
    }
}
