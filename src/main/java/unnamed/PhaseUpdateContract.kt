package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

interface PhaseUpdateContract {
    fun observePhases(): Observable<MonitorLifecyclePhase>
}
