/*
 * Accepts ExtendedUniversalEvent items and exposes start, shutdown and dropAll lifecycle calls.
 */
package unnamed;

import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent;

public interface EventDispatcher {

    void add(ExtendedUniversalEvent event);

    void dropAll();

    void shutdown();

    void start();

}
