package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity;

/**
 * Builds the gray screen graph. Presenter, router and command channel are held in memoized
 * providers; storage and settings are built on each call.
 */
public final class GrayScreenComponent implements DataModule {
  public Provider<BackgroundPresenter> routerProvider;

  public Provider<GrayScreenCommandChannel> viewModelProvider;

  public Provider<GrayScreenPresenter> presenterProvider;

  public final GrayScreenModule appModule;

  public final DeviceInfoModule2 deviceModule;

  public final NetworkModule networkModule;

  public ContextProvider contextProvider;

  public SettingsProvider settingsProvider;

  public GrayScreenComponent(GrayScreenModule appModule, ContextModule2 infoModule, ServiceModule settingsModule, DeviceInfoModule2 deviceModule, NetworkModule networkModule) {
    this.appModule = appModule;
    this.deviceModule = deviceModule;
    this.networkModule = networkModule;

    initialize(appModule, infoModule, settingsModule, deviceModule, networkModule);
  }

  /**
   * contextProvider and settingsProvider must exist before the presenter factory is built, because
   * it captures both.
   */
  private void initialize(final GrayScreenModule appModule, ContextModule2 infoModule, ServiceModule settingsModule, final DeviceInfoModule2 deviceModule, final NetworkModule networkModule) {
    this.contextProvider = new ContextProvider(infoModule);
    this.settingsProvider = new SettingsProvider(settingsModule);

    Provider<GrayScreenCommandChannel> memoizingFactory = MemoizingProviders.memoize(new HeaderFactory(appModule, 8));

    this.viewModelProvider = memoizingFactory;

    // The presenter gets the same wrapped channel provider as viewModelProvider, so both read from
    // one source.
    Provider<GrayScreenPresenter> memoizingFactoryPresenter = MemoizingProviders.memoize(new HandlerFactory(appModule, this.contextProvider, this.settingsProvider, memoizingFactory, 8));

    this.presenterProvider = memoizingFactoryPresenter;

    Provider<BackgroundPresenter> memoizingFactoryRouter = MemoizingProviders.memoize(new MultiProvider(appModule, this.contextProvider, 10));

    this.routerProvider = memoizingFactoryRouter;
  }

  @Override
  public final GrayScreenPresenter getPresenter() {
    return this.presenterProvider.get();
  }

  @Override
  public final BackgroundPresenter getRouter() {
    return this.routerProvider.get();
  }

  /**
   * Both fields must be set before the activity uses them; a null from either module throws
   * NullPointerException.
   */
  public final void injectActivity(GrayActivity activity) {
    GrayScreenModule appModule = this.appModule;
    GrayScreenViewModel viewModel = appModule.provideGrayScreenMonitor(this.viewModelProvider.get());
    activity.viewModel = Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");

    NetworkModule networkModule = this.networkModule;
    UserAgreementNotifier agreementNotifier = networkModule.getUserAgreementNotifier();
    activity.userAgreementNotifier = Objects.requireNonNull(agreementNotifier, "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public final KioskPolicy getStorage() {
    GrayScreenModule appModule = this.appModule;
    // Knox info is checked for null before the module sees it, so the module never gets null.
    KnoxInfo knoxInfo = this.deviceModule.getKnoxInfo();
    Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
    KioskPolicy storage = appModule.provideKnoxInfoRepository(knoxInfo);

    return Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final SettingsRepository getCrypto() {
    // The module is called on every request; the result is not kept here.
    return Objects.requireNonNull(this.appModule.provideSettingsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Adapts the context module to a Provider; a null context throws on each get().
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

  /**
   * Supplies the wipe use case from the service module, rejecting null on every get().
   */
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

  /**
   * Holds modules before the component is built; lifecycleModule is not passed to the constructor.
   */
  public static final class ComponentBuilder {
    public GrayScreenModule appModule;

    public ContextModule2 infoModule;

    public ServiceModule settingsModule;

    public DeviceInfoModule2 deviceModule;

    public NetworkModule networkModule;

    public LifecycleModule lifecycleModule;

    private ComponentBuilder() {}
  }
}
