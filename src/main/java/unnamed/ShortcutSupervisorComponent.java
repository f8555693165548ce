package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.notification.NotificationPresenter;
import ru.nortezo.mcc.util.base64.Base64Utils;

/**
 * Component that builds the notification processor and the report factory from four modules; each
 * is created once per component and then reused.
 */
public final class ShortcutSupervisorComponent implements GvModule {
  public PresenterProvider notificationProviderField;

  public ContextProvider contextProviderField;

  public Base64Provider base64ProviderField;

  public Provider<Callbacks> processorProvider;

  public ShortcutSupervisorComponent(NotificationModule notificationModule, ContextModule2 contextModule,
      NotificationPresenterProvider notificationPresenterModule,
      Base64Module base64Module) {
    initialize(notificationModule, contextModule, notificationPresenterModule, base64Module);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final NotificationModule notificationModule, final ContextModule2 contextModule,
      final NotificationPresenterProvider notificationPresenterModule,
      final Base64Module base64Module) {
    // These three providers must be assigned before line 38, because HandlerFactory captures them
    // and would otherwise hold nulls.
    this.contextProviderField = new ContextProvider(contextModule);
    this.base64ProviderField = new Base64Provider(base64Module);
    this.notificationProviderField = new PresenterProvider(notificationPresenterModule);
    // Memoized, so processor() returns the same Callbacks instance on every call.
    this.processorProvider = DoubleCheck.provider(new HandlerFactory(notificationModule, contextProviderField, base64ProviderField, notificationProviderField, 13));
  }

  @Override
  public Callbacks processor() {
    // Every call returns the one memoized instance.
    return processorProvider.get();
  }

  public static final class Builder {
    public NotificationModule networkModule;

    public ContextModule2 contextModule;

    public Base64Module base64Module;

    public NotificationPresenterProvider notificationModule;

    /**
     * Only code inside ShortcutSupervisorComponent can create a Builder.
     */
    private Builder() {
    }
  }

  public static final class ContextProvider implements Provider<Context> {
    public final ContextModule2 module;

    public ContextProvider(ContextModule2 module) {
      this.module = module;
    }

    @Override
    public Context get() {
      // A null from the module fails here, when the value is first requested, not when the
      // component is built.
      return Objects.requireNonNull(module.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Base64Provider implements Provider<Base64Utils> {
    public final Base64Module module;

    public Base64Provider(Base64Module module) {
      this.module = module;
    }

    @Override
    public Base64Utils get() {
      return Objects.requireNonNull(module.getBase64Utils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class PresenterProvider implements Provider<NotificationPresenter> {
    public final NotificationPresenterProvider module;

    public PresenterProvider(NotificationPresenterProvider module) {
      this.module = module;
    }

    @Override
    public NotificationPresenter get() {
      return Objects.requireNonNull(module.getNotificationPresenter(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
