/*
 * Exposes two work-profile supervisors, each built from the context service factory and a shared
 * context provider. DoubleCheck makes each one created once, on first request, and reused after
 * that.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class ContextComponent implements ContextProviders {
  public ContextProvider contextHolder;

  public Provider<WorkProfileIntentSupervisor> primaryProvider;

  public Provider<WorkProfileRestrictionsSupervisor> secondaryProvider;

  public ContextComponent(ContextServiceFactory module, ContextModule2 appModule) {
    // One context provider is shared by both supervisor providers; it asks the app module for the
    // context on every get and rejects null.
    this.contextHolder = new ContextProvider(appModule);
    this.primaryProvider = DoubleCheck.provider(new CacheProvider(module, contextHolder, 21));
    this.secondaryProvider = DoubleCheck.provider(new ProcessedProvider(module, contextHolder, 20));
  }

  @Override
  public WorkProfileIntentSupervisor getPrimary() {
    return primaryProvider.get();
  }

  @Override
  public WorkProfileRestrictionsSupervisor getSecondary() {
    return secondaryProvider.get();
  }

  public static final class ContextProvider implements Provider {
    public final ContextModule2 module;

    public ContextProvider(ContextModule2 module) {
      this.module = module;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(module.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Holds the constructor's two dependencies, plus a device component slot the constructor does
   * not take.
   */
  public static final class Builder {
    public ContextServiceFactory module;

    public ContextModule2 appModule;

    public DeviceInfoModule2 deviceComponent;

    private Builder() {
    }
  }
}
