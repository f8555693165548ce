package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

/**
 * The monitor's lifecycle phase, kept in user storage with a copy in device storage.
 */
interface PhaseRepository {

    var disablePhaseInProgress: Boolean

    var phase: MonitorLifecyclePhase

    /** The copy in device storage; null when that storage is unavailable or holds no phase. */
    val phaseLocked: MonitorLifecyclePhase?

    fun subscribeOnPhaseUpdate(): Observable<MonitorLifecyclePhase>
}
