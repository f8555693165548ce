package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository;

/**
 * The log config data-source factory (id 2).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class LogDataSourceFactoryProvider implements Provider {
  public final LogConfigModule module;
  public final int id;
  public final Provider contextProvider;
  public final Provider deviceInfoProvider;
  public final Provider bootInfoProvider;

  public LogDataSourceFactoryProvider(LogConfigModule module, Provider contextProvider,
      Provider deviceInfoProvider, Provider bootInfoProvider, int id) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.bootInfoProvider = bootInfoProvider;
    this.id = id;
  }
  @Override
  public Object get() {
    // Each get() calls the module method anew; callers wrap this in DoubleCheck to keep one.
    switch (id) {
      case 2:
        {
          Object result = module.createLogConfigDataSourceFactory((Context) contextProvider.get(), (DeviceInfo) deviceInfoProvider.get(), (BootInfoRepository) bootInfoProvider.get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
      default:
        throw new AssertionError(id);
    }
  }
}
