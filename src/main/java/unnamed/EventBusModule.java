package unnamed;

import ru.nortezo.mcc.eventbus.EventBus;

/**
 * The event bus component.
 */
public interface EventBusModule {
    EventBus getEventBus();
}
