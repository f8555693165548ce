package unnamed;

import java.util.Objects;

import javax.inject.Provider;

/**
 * The rest of GrayScreenComponent (move into it when they compile): the presenter and router
 * providers, the kiosk policy and settings (DataModule), and the providers of context and wipe use
 * case. Its initialize also built presenterProvider and routerProvider:
 *   presenterProvider = DoubleCheck.provider(new HandlerFactory(appModule, contextProvider, settingsProvider, viewModelProvider, 8));
 *   routerProvider = DoubleCheck.provider(new MultiProvider(appModule, contextProvider, 10));
 */
public final class GrayScreenComponent implements DataModule {
  public Provider<BackgroundPresenter> routerProvider;

  public Provider<GrayScreenPresenter> presenterProvider;

  public ContextProvider contextProvider;

  public SettingsProvider settingsProvider;

  @Override
  public final GrayScreenPresenter getPresenter() {
    return this.presenterProvider.get();
  }

  @Override
  public final BackgroundPresenter getRouter() {
    return this.routerProvider.get();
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
