package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.log.domain.logger.Logger;
import ru.nortezo.mcc.util.base64.Base64Utils;

/**
 * One provider class serves three EnrollmentModule bindings of three dependencies, chosen by id: 0 the initial
 * monitor config repository, 1 the user set-up config source factory, 2 the initial monitor config read task (the
 * file may be null).
 */
public final class TripleDependencyProvider implements Provider {
  public final EnrollmentModule module;

  public final Provider firstProvider;

  public final Provider secondProvider;

  public final Provider thirdProvider;

  public final int id;

  public TripleDependencyProvider(EnrollmentModule module, Provider firstProvider, Provider secondProvider, Provider thirdProvider, int id) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: {
        InitialMonitorConfigRepository instance = module.createInitialMonitorConfigRepository((Logger) firstProvider.get(), (Base64Utils) secondProvider.get(), (DirectBootAwareLazyFactory) thirdProvider.get());
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      case 1: {
        DirectBootAwareLazyFactory instance = module.createUserSetUpIniDataSourceFactory((Context) firstProvider.get(), (DeviceInfo) secondProvider.get(), (BootInfoRepository) thirdProvider.get());
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      case 2: {
        InitialConfigProvider instance = module.createReadInitialMonitorConfigTask((Logger) firstProvider.get(), (InitialMonitorConfigRepository) secondProvider.get(), (File) thirdProvider.get());
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
      }
      default:
        throw new AssertionError(id);
    }
  }
}
