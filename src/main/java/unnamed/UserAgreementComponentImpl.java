/*
 * Wires the user agreement screen. initialize builds adapter providers over the context, device
 * info and boot info modules and feeds them into a store provider; from that and a file provider
 * it builds the repository and the notifier, both cached by DoubleCheck. inject then combines the
 * Context with the cached notifier and repository through module into a view model and sets it on
 * the activity's viewModel field. getPresenter and getRouter return the same cached objects that
 * inject uses.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;

import java.io.File;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity;

public final class UserAgreementComponentImpl implements UserAgreementComponent {
   public final DirectBootModule module;

   public final ContextModule2 appComponent;

   public UserAgreementComponentImpl(
      DirectBootModule userAgreementModule,
      ContextModule2 appComponent,
      BootInfoModule bootInfoModule,
      DeviceInfoModule2 deviceInfoModule) {
    this.module = userAgreementModule;
    this.appComponent = appComponent;
    this.initialize(userAgreementModule, appComponent, bootInfoModule, deviceInfoModule);
  }

  public ContextProvider contextProvider;

  public DeviceInfoProvider deviceInfoProvider;

  public BootInfoProvider bootInfoProvider;

  /**
   * Not wrapped in DoubleCheck, unlike the repository and notifier providers.
   */
  public SwitchingProvider7 agreementStoreProvider;

  public FileProvider fileProvider;

  public Provider<UserAgreementRepository> presenterProvider;

  public Provider<UserAgreementNotifier> routerProvider;

  /**
   * Order matters: each provider takes earlier fields as constructor arguments, and a field read
   * before its assignment would still be null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final DirectBootModule userAgreementModule,
      final ContextModule2 appComponent,
      final BootInfoModule bootInfoModule,
      final DeviceInfoModule2 deviceInfoModule) {
    this.contextProvider = new ContextProvider(appComponent);
    this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule);
    this.bootInfoProvider = new BootInfoProvider(bootInfoModule);
    this.agreementStoreProvider =
        new SwitchingProvider7(
                userAgreementModule,
                contextProvider,
                deviceInfoProvider,
                bootInfoProvider, 13);
    // Adapts ContextModule2.getFile. The repository provider below is constructed with it.
    this.fileProvider = new FileProvider(appComponent);
    this.presenterProvider =
        DoubleCheck.provider(
            new ModuleSwitchingProvider(
                    userAgreementModule,
                    agreementStoreProvider,
                    fileProvider, 13));
    // Receives presenterProvider itself, the cached wrapper, alongside the context adapter.
    this.routerProvider =
        DoubleCheck.provider(
            new SwitchingProvider(
                    userAgreementModule, contextProvider, presenterProvider, 13));
  }

  /**
   * The Context is read directly and null-checked. The notifier is obtained before the repository,
   * and after them only a null view model from module throws.
   */
  public void inject(UserAgreementActivity bootSyncInvitationActivity) {
    Context param0Appstate = appComponent.getContext();
    if (param0Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    UserAgreementNotifier router = routerProvider.get();
    UserAgreementRepository presenter = presenterProvider.get();
    UserAgreementViewModel userAgreementViewModel =
        module.createBootSyncNotifier(param0Appstate, router, presenter);
    if (userAgreementViewModel == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    // Overwrites any earlier value, so calling inject twice gives the activity a second view model
    // built from the same cached notifier and repository.
    bootSyncInvitationActivity.viewModel = userAgreementViewModel;
  }

  @Override
  public UserAgreementRepository getPresenter() {
    return presenterProvider.get();
  }

  @Override
  public UserAgreementNotifier getRouter() {
    return routerProvider.get();
  }

  /**
   * One slot per constructor argument, creatable only from inside UserAgreementComponentImpl.
   */
  public static final class Builder {
    public DirectBootModule module;

    public ContextModule2 appComponent;

    public BootInfoModule bootInfoModule;

    public DeviceInfoModule2 deviceInfoModule;

    private Builder() {
    }
  }

  /**
   * Asks the module for the Context on every get and throws rather than returning null.
   */
  public static final class ContextProvider implements Provider<Context> {
    public final ContextModule2 component;

    public ContextProvider(ContextModule2 component) {
      this.component = component;
    }

    @Override
    public Context get() {
      Context param0Appstate = component.getContext();
      if (param0Appstate == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return param0Appstate;
    }
  }

  public static final class DeviceInfoProvider implements Provider<DeviceInfo> {
    public final DeviceInfoModule2 module;

    public DeviceInfoProvider(DeviceInfoModule2 module) {
      this.module = module;
    }

    @Override
    public DeviceInfo get() {
      DeviceInfo param0Appstate = module.getDeviceInfo();
      if (param0Appstate == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return param0Appstate;
    }
  }

  public static final class BootInfoProvider implements Provider<BootInfoRepository> {
    public final BootInfoModule module;

    public BootInfoProvider(BootInfoModule module) {
      this.module = module;
    }

    @Override
    public BootInfoRepository get() {
      BootInfoRepository param0Appstate = module.getBootInfoRepository();
      if (param0Appstate == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return param0Appstate;
    }
  }

  /**
   * Same adapter pattern for the File from ContextModule2; nothing is cached, so each get asks the
   * module again.
   */
  public static final class FileProvider implements Provider<File> {
    public final ContextModule2 component;

    public FileProvider(ContextModule2 component) {
      this.component = component;
    }

    @Override
    public File get() {
      File param0Appstate = component.getFile();
      if (param0Appstate == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return param0Appstate;
    }
  }
}
