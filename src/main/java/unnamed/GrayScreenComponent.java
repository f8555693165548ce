/*
 * Fills a GrayActivity's dependencies from the modules passed to the constructor. The constructor
 * sets up a single lazily created command channel. injectActivity combines that channel with the
 * module and the user agreement component to fill the activity's two fields. Two nested providers
 * adapt a context getter and a wipe-device getter to javax.inject.Provider and turn a null result
 * into an exception.
 */
package unnamed;

import java.util.Objects;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity;

/**
 * Builds the gray screen graph. The command channel is held in a memoized provider, so the view
 * model and the presenter side read one channel. (The presenter, router, kiosk policy and settings
 * wait in GrayScreenComponent.2.java.)
 */
public final class GrayScreenComponent {
  public Provider<GrayScreenCommandChannel> viewModelProvider;

  public final GrayScreenModule appModule;

  public final DeviceInfoModule2 deviceModule;

  public final UserAgreementComponent networkModule;

  public final ContextModule2 infoModule;

  public GrayScreenComponent(GrayScreenModule appModule, ContextModule2 infoModule, DeviceInfoModule2 deviceModule, UserAgreementComponent networkModule) {
    this.appModule = appModule;
    this.infoModule = infoModule;
    this.deviceModule = deviceModule;
    this.networkModule = networkModule;

    // DoubleCheck.provider defers the module call until the first get and returns that same
    // instance afterwards.
    this.viewModelProvider = DoubleCheck.provider(appModule::provideGrayScreenCommandRepository);
  }

  public final void injectActivity(GrayActivity activity) {
    GrayScreenModule appModule = this.appModule;
    // A view model is requested from the module on every injection; only the channel underneath is
    // shared.
    GrayScreenViewModel viewModel = appModule.provideGrayScreenMonitor(this.viewModelProvider.get());
    activity.viewModel = Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");

    UserAgreementComponent networkModule = this.networkModule;
    // If this lookup fails, the activity already holds its view model, because that field is
    // assigned first.
    UserAgreementNotifier agreementNotifier = networkModule.getRouter();
    activity.userAgreementNotifier = Objects.requireNonNull(agreementNotifier, "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Reads the context on every get and never caches it.
   */
  public static final class ContextProvider implements Provider {
    public final ContextModule2 appComponent;

    public ContextProvider(ContextModule2 infoModule) {
      this.appComponent = infoModule;
    }

    @Override
    public final Object get() {
      return Objects.requireNonNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class SettingsProvider implements Provider {
    public final ServiceModule settingsComponent;

    public SettingsProvider(ServiceModule settingsModule) {
      this.settingsComponent = settingsModule;
    }

    @Override
    public final Object get() {
      WipeDeviceUseCase wipeDeviceUseCase = settingsComponent.getWipeDeviceUseCase();
      return Objects.requireNonNull(wipeDeviceUseCase, "Cannot return null from a non-@Nullable component method");
    }
  }
}
