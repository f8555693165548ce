/*
 * Contract for turning a UniversalEvent into an ExtendedUniversalEvent for a given ServerType.
 */
package unnamed;

import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent;
import ru.nortezo.mcc.events.domain.model.UniversalEvent;
import ru.nortezo.mcc.serverconnection.domain.model.ServerType;

public interface EventConverter {

    ExtendedUniversalEvent convertEvent(UniversalEvent universalEvent, ServerType serverType);
}
