/*
 * Supplies the encryption state handler (EncryptionManager) to EncryptionReceiver and to direct
 * callers. The constructor wires two thin providers, one reading the Context from ContextModule2
 * and one reading KnoxInfo from DeviceInfoModule2, into a DualSwitchingProvider with id 3, which
 * hands both to KnoxInfoFactory.create. DoubleCheck wraps that provider, so the handler is created
 * lazily on first use and the receiver and getEncryptionStateHandler share the same object.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import ru.nortezo.mcc.device.framework.encryption.receiver.EncryptionReceiver;

public final class DaggerAppComponent implements Injector.EncryptionComponent {
    public final ContextModule2 androidComponent;
    public final DeviceInfoModule2 infoComponent;
    public ContextProvider contextProvider;
    public KnoxInfoProvider knoxInfoProvider;
    public Provider<EncryptionManager> encryptionStateHandlerProvider;

    public DaggerAppComponent(KnoxInfoFactory encryptionModule, ContextModule2 androidComponent, DeviceInfoModule2 infoComponent) {
        this.androidComponent = androidComponent;
        this.infoComponent = infoComponent;
        this.contextProvider = new ContextProvider(androidComponent);
        this.knoxInfoProvider = new KnoxInfoProvider(infoComponent);
        // DoubleCheck caches the first result, so create runs at most once per component even
        // though DualSwitchingProvider itself calls it on every get().
        this.encryptionStateHandlerProvider = DoubleCheck.provider(new DualSwitchingProvider(encryptionModule, this.contextProvider, this.knoxInfoProvider, 3));
    }

    public final void injectEncryptionReceiver(EncryptionReceiver receiver) {
        // The receiver gets the cached instance, the same object getEncryptionStateHandler
        // returns.
        receiver.encryptionStateHandler = encryptionStateHandlerProvider.get();
    }

    @Override
    public final EncryptionManager getEncryptionStateHandler() {
        return encryptionStateHandlerProvider.get();
    }

    public static final class ContextProvider implements Provider {
        public final ContextModule2 androidComponent;

        @Override
        public final Object get() {
            Context context = androidComponent.getContext();
            // A null Context fails here with NullPointerException when the handler is first built,
            // not when the component is constructed.
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }

        public ContextProvider(ContextModule2 androidComponent) {
            this.androidComponent = androidComponent;
        }
    }

    public static final class KnoxInfoProvider implements Provider {
        public final DeviceInfoModule2 infoComponent;

        @Override
        public final Object get() {
            KnoxInfo knoxInfo = infoComponent.getKnoxInfo();
            // Same rule as for Context: a null KnoxInfo stops the build with NullPointerException.
            Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
            return knoxInfo;
        }

        public KnoxInfoProvider(DeviceInfoModule2 infoComponent) {
            this.infoComponent = infoComponent;
        }
    }

    /**
     * The merged provider of this component's two-argument bindings; id 3 builds the encryption
     * state handler from the context and the Knox info. Each get() calls the module anew.
     */
    public static final class DualSwitchingProvider implements Provider<EncryptionManager> {
        public final KnoxInfoFactory module;
        public final Provider firstProvider;
        public final Provider secondProvider;
        public final int id;

        public DualSwitchingProvider(KnoxInfoFactory module, Provider firstProvider, Provider secondProvider, int id) {
            this.module = module;
            this.firstProvider = firstProvider;
            this.secondProvider = secondProvider;
            this.id = id;
        }

        @Override
        public final EncryptionManager get() {
            switch (id) {
                case 3: {
                    // The casts follow the constructor order: firstProvider must yield the Context
                    // and secondProvider the KnoxInfo.
                    EncryptionManager handler = module.create((Context) firstProvider.get(), (KnoxInfo) secondProvider.get());
                    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
                    return handler;
                }
                default:
                    // This component only ever passes id 3, so any other id means the wiring is
                    // wrong and fails at the first get().
                    throw new AssertionError(id);
            }
        }
    }
}
