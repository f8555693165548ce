package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository;

/**
 * Data-source factories of either configuration module: id 3 the monitor config (ConfigurationModule), id 4 the socket server config (MonitorConfigModule).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DataSourceFactoryProvider implements Provider {
  public final Object module;
  public final int id;
  public final Provider contextProvider;
  public final Provider deviceInfoProvider;
  public final Provider bootInfoProvider;

  public DataSourceFactoryProvider(Object module, Provider contextProvider,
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
      case 3:
        {
          Object result = ((ConfigurationModule) module).createMonitorConfigFactory((Context) contextProvider.get(), (DeviceInfo) deviceInfoProvider.get(), (BootInfoRepository) bootInfoProvider.get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }      case 4:
        {
          Object result = ((MonitorConfigModule) module).createSocketServerConfigFactory((Context) contextProvider.get(), (DeviceInfo) deviceInfoProvider.get(), (BootInfoRepository) bootInfoProvider.get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
      default:
        throw new AssertionError(id);
    }
  }
}
