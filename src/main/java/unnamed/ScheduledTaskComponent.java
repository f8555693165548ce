package unnamed;

import android.content.Context;

/**
 * Builds platform objects from PlatformProvidersModule using the component's context, creating a
 * new one on every call.
 */
public final class ScheduledTaskComponent implements BootModule {
    public final PlatformProvidersModule module;

    public final ContextModule2 componentContext;

    @Override
    public final CreateScheduledTaskUseCase getCreateScheduledTaskUseCase() {
        // A null context fails here, before the module is asked for anything.
        Context context = componentContext.getContext();
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        CreateScheduledTaskUseCase createScheduledTaskUseCase = module.createTaskScheduler(context);
        // The use case itself must also be non-null, and the message names the @Provides side.
        if (createScheduledTaskUseCase == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return createScheduledTaskUseCase;
    }

    @Override
    public final CancelScheduledTaskUseCase getCancelScheduledTaskUseCase() {
        // Same two null checks as getCreateScheduledTaskUseCase, applied to the task canceller.
        Context context = componentContext.getContext();
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        CancelScheduledTaskUseCase networkHolder = module.createTaskCanceller(context);
        if (networkHolder == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return networkHolder;
    }

    public ScheduledTaskComponent(PlatformProvidersModule module, ContextModule2 componentContext) {
        this.module = module;
        this.componentContext = componentContext;
    }

    /**
     * Holds the two constructor inputs. Its private constructor limits creation to the enclosing
     * class.
     */
    public static final class Builder {
        public PlatformProvidersModule module;

        public ContextModule2 componentContext;

        private Builder() {
        }

    }
}
