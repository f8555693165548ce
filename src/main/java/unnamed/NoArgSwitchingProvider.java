package unnamed;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Dispatches to one of the modules' provider methods that take no argument, chosen by id (the
 * merged form of the modules' factories). Id 6: the event bus (EventBusComponent).
 */
public final class NoArgSwitchingProvider implements Provider {
    public final Object module;

    public final int id;

    public NoArgSwitchingProvider(Object module, int id) {
        this.module = module;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 1:
                return Objects.requireNonNull(((UniversalEventModule) module).createUniversalEventMapper(), "Cannot return null from a non-@Nullable @Provides method");
            case 6:
                return Objects.requireNonNull(((EventBusProvidesModule) module).provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
            default:
                throw new AssertionError(id);
        }
    }
}
