/*
 * Supplies a single shared event bus: because the provider is wrapped in DoubleCheck, the first
 * getEventBus call creates the bus and every later call returns that same instance.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.nortezo.mcc.eventbus.EventBus;

public final class EventBusComponent implements EventBusModule {
    public Provider<EventBus> eventBusProvider;

    public EventBusComponent(EventBusProvidesModule module) {
        eventBusProvider = DoubleCheck.provider(new NoArgSwitchingProvider(module, 6));
    }

    @Override
    public final EventBus getEventBus() {
        return eventBusProvider.get();
    }

    public static final class Builder {
        public EventBusProvidesModule module;

        private Builder() {}
    }
}
