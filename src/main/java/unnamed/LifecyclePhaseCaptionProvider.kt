/*
 * Maps each monitor lifecycle phase to a caption string resource, with an empty caption for
 * Uninitialized and Control.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.R
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

class LifecyclePhaseCaptionProvider(
    private val context: Context
): PhaseLabelFormatter {

    /**
     * The when expression has no else branch, so adding a phase breaks compilation until a caption
     * is chosen for it.
     */
    override fun format(phase: MonitorLifecyclePhase) = when(phase) {
        is MonitorLifecyclePhase.Uninitialized -> ""
        is MonitorLifecyclePhase.Provision -> context.getString(R.string.provision_caption)
        is MonitorLifecyclePhase.Enroll -> context.getString(R.string.enrollment_caption)
        is MonitorLifecyclePhase.Compliance -> context.getString(R.string.compliance_caption)
        is MonitorLifecyclePhase.Init -> context.getString(R.string.initialization_caption)
        is MonitorLifecyclePhase.Control -> ""
        is MonitorLifecyclePhase.Upgrade -> context.getString(R.string.upgrade_caption)
        is MonitorLifecyclePhase.Disable -> context.getString(R.string.disable_caption)
    }
}
