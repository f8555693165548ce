/*
 * A javax.inject.Provider whose id picks one of three module factory methods, feeding each the
 * values of the three held providers in order. Each provider instance is meant for one id, since
 * the casts differ per case. Every get call reruns the module method, and a null result is turned
 * into an exception.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.info.domain.MonitorInfo;

public final class DependencyProvider2 implements Provider {
  public final AppManagementModule module;

  public final int id;

  public DependencyProvider2(AppManagementModule module, Provider firstProvider, Provider secondProvider, Provider thirdProvider, int id) {
    this.id = id;
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public final Provider firstProvider;

  public final Provider secondProvider;

  public final Provider thirdProvider;

  @Override
  public final Object get() {
    // id 0 builds the app launcher, id 1 the default app info provider, and any other value, such
    // as 2 or -1, the package supervisor.
    switch (id) {
      case 0: {
        AppLauncherFactory instance = module.provideAppLauncher(((FrameworkApiResolver3) firstProvider.get()), ((CommonAppLauncher) secondProvider.get()), ((KnoxAppLauncher) thirdProvider.get()));
        // Objects.requireNonNull throws a NullPointerException with this message if the module
        // returns null, so get never returns null.
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      case 1: {
        DefaultAppInfoProvider instance = module.provideDefaultAppInfoProvider(((Context) firstProvider.get()), ((AppInfoProvider) secondProvider.get()), ((MonitorInfo) thirdProvider.get()));
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      // The casts on the provider values throw ClassCastException if this instance was built with
      // providers meant for another id.
      default: {
        ServiceCallback instance = module.provideKnoxPackageSupervisor(((Context) firstProvider.get()), ((KnoxInfo) secondProvider.get()), ((PolicyManager) thirdProvider.get()));
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
    }
  }
}
