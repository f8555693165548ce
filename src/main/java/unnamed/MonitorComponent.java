package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity;

/**
 * Wires the monitor root screen. Every provider is created in the constructor, and each one must
 * exist before any provider that takes it as an argument.
 */
public final class MonitorComponent implements MonitorRootComponent {
    public final DeviceInfoModule2 deviceInfoModule;
    public ContextProvider contextProvider;
    public Provider<MonitorRootDependencies> dependenciesProvider;
    public DeviceInfoProvider deviceInfoProvider;
    public MonitorInfoProvider monitorInfoProvider;
    public MonitorStateProvider monitorStateProvider;
    public LogSettingsProvider logSettingsProvider;
    public ContextResourcesProvider contextResourcesProvider;
    public ProvisionStateProvider provisionStateProvider;
    public RouterProvider routerProvider;
    public Provider<MonitorRootPresenter> presenterProvider;

    public MonitorComponent(HandlerModule2 handlerModule2, HandlerModule handlerModule,
            MonitorComponents monitorComponents, ContextModule2 contextModule2,
            DeviceInfoModule2 deviceInfoModule, InitProvisionModule initProvisionModule,
            RouterModule routerModule, LoggerComponent loggerComponent) {
        this.deviceInfoModule = deviceInfoModule;
        // Each chained assignment keeps the provider both in a field and in a local, and later
        // providers receive the local.
        ContextProvider contextProvider = this.contextProvider = new ContextProvider(handlerModule);
        // Id 13 selects the MonitorRootDependencies binding. It takes the context provider, so
        // that provider has to be built first.
        dependenciesProvider = ScopedProvider.of(new OneArgSwitchingProvider(handlerModule2, contextProvider, 13));
        DeviceInfoProvider deviceInfoProvider = this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule);
        MonitorInfoProvider monitorInfoProvider = this.monitorInfoProvider = new MonitorInfoProvider(monitorComponents);
        MonitorStateProvider monitorStateProvider = this.monitorStateProvider = new MonitorStateProvider(monitorComponents);
        LogSettingsProvider logSettingsProvider = this.logSettingsProvider = new LogSettingsProvider(loggerComponent);
        ContextResourcesProvider contextResourcesProvider = this.contextResourcesProvider = new ContextResourcesProvider(contextModule2);
        ProvisionStateProvider provisionStateProvider = this.provisionStateProvider = new ProvisionStateProvider(initProvisionModule);
        RouterProvider routerProvider = this.routerProvider = new RouterProvider(routerModule);
        // The seven providers are passed by position with id 2. Because they are raw Provider
        // values, reordering them still compiles but hands values to the wrong parameters.
        presenterProvider = ScopedProvider.of(new SevenArgSwitchingProvider(handlerModule2, deviceInfoProvider,
                monitorInfoProvider, monitorStateProvider, logSettingsProvider, contextResourcesProvider,
                provisionStateProvider, routerProvider, 2));
    }

    /**
     * Injects the presenter and the formatter into the activity.
     */
    public final void injectActivity(MonitorRootActivity ui) {
        // This reads the same provider as presenter(), so any scoping ScopedProvider applies holds
        // for both.
        ui.presenter = presenterProvider.get();
        // The formatter comes straight from the module on every injection, not through a provider.
        DeviceInfoFormatter formatter = deviceInfoModule.deviceInfoFormatter();
        // A null formatter throws here after ui.presenter is already set, which leaves the
        // activity half injected.
        Objects.requireNonNull(formatter, "Cannot return null from a non-@Nullable component method");
        ui.deviceInfoFormatter = formatter;
    }

    @Override
    public final MonitorRootPresenter presenter() {
        return presenterProvider.get();
    }

    public final MonitorRootDependencies dependencies() {
        return dependenciesProvider.get();
    }

    public static final class Builder {
        public HandlerModule2 handlerModule2;
        public HandlerModule handlerModule;
        public ModuleProvider3 moduleProvider3;
        public CoreModule coreModule;
        public MonitorComponents monitorComponents;
        public ContextModule2 contextModule2;
        public DeviceInfoModule2 deviceInfoModule;
        public InitProvisionModule initProvisionModule;
        public RouterModule routerModule;
        public LoggerComponent loggerComponent;

        private Builder() {}
    }

    /**
     * This class and the providers below adapt one module method to Provider. Each get() calls the
     * method anew and throws NullPointerException on a null result instead of passing it on.
     */
    public static final class ContextProvider implements Provider {
        public final HandlerModule module;

        @Override
        public final Object get() {
            Context context = module.context();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }

        public ContextProvider(HandlerModule module) {
            this.module = module;
        }
    }

    /**
     * The first of the seven dependencies handed to the presenter binding.
     */
    public static final class DeviceInfoProvider implements Provider {
        public final DeviceInfoModule2 module;

        @Override
        public final Object get() {
            DeviceInfo deviceInfo = module.deviceInfo();
            Objects.requireNonNull(deviceInfo, "Cannot return null from a non-@Nullable component method");
            return deviceInfo;
        }

        public DeviceInfoProvider(DeviceInfoModule2 module) {
            this.module = module;
        }
    }

    /**
     * The second presenter dependency; it reads from the same MonitorComponents as
     * MonitorStateProvider.
     */
    public static final class MonitorInfoProvider implements Provider {
        public final MonitorComponents module;

        @Override
        public final Object get() {
            MonitorInfo info = module.monitorInfo();
            Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }

        public MonitorInfoProvider(MonitorComponents module) {
            this.module = module;
        }
    }

    /**
     * The third presenter dependency, read from the same MonitorComponents as MonitorInfoProvider.
     */
    public static final class MonitorStateProvider implements Provider {
        public final MonitorComponents module;

        @Override
        public final Object get() {
            MonitorState state = module.monitorState();
            Objects.requireNonNull(state, "Cannot return null from a non-@Nullable component method");
            return state;
        }

        public MonitorStateProvider(MonitorComponents module) {
            this.module = module;
        }
    }

    /**
     * The fourth presenter dependency.
     */
    public static final class LogSettingsProvider implements Provider {
        public final LoggerComponent module;

        @Override
        public final Object get() {
            LogSettings settings = module.logSettings();
            Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable component method");
            return settings;
        }

        public LogSettingsProvider(LoggerComponent module) {
            this.module = module;
        }
    }

    /**
     * The fifth presenter dependency.
     */
    public static final class ContextResourcesProvider implements Provider {
        public final ContextModule2 module;

        @Override
        public final Object get() {
            ContextResources resources = module.contextResources();
            Objects.requireNonNull(resources, "Cannot return null from a non-@Nullable component method");
            return resources;
        }

        public ContextResourcesProvider(ContextModule2 module) {
            this.module = module;
        }
    }

    /**
     * The sixth presenter dependency.
     */
    public static final class ProvisionStateProvider implements Provider {
        public final InitProvisionModule module;

        @Override
        public final Object get() {
            ProvisionState state = module.provisionState();
            Objects.requireNonNull(state, "Cannot return null from a non-@Nullable component method");
            return state;
        }

        public ProvisionStateProvider(InitProvisionModule module) {
            this.module = module;
        }
    }

    /**
     * The seventh and last presenter dependency.
     */
    public static final class RouterProvider implements Provider {
        public final RouterModule module;

        @Override
        public final Object get() {
            Router router = module.router();
            Objects.requireNonNull(router, "Cannot return null from a non-@Nullable component method");
            return router;
        }

        public RouterProvider(RouterModule module) {
            this.module = module;
        }
    }
}
