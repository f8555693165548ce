/*
 * Resets the view model's phase indicator to 0 whenever an Uninitialized phase arrives; other
 * phases are ignored.
 */
package unnamed

import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

class UninitializedPhaseObserver(private val viewModel: MonitorInfoViewModel): (MonitorLifecyclePhase) -> Unit {
    override fun invoke(phase: MonitorLifecyclePhase) {
        if (phase is MonitorLifecyclePhase.Uninitialized) {
            viewModel.phaseIndicator.set(0)
        }
    }
}
