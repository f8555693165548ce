/*
 * Turns a MonitorLifecyclePhase into a String; the mapping lives in implementations.
 */
package unnamed;

import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase;

public interface PhaseLabelFormatter {
    String format(MonitorLifecyclePhase monitorLifecyclePhase);
}
