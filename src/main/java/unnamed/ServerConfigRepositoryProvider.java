package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository;

/**
 * The MDM server config repository (id 1), built on the server connection repository.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ServerConfigRepositoryProvider implements Provider {
  public final MonitorConfigModule module;
  public final int id;
  public final Provider contextProvider;
  public final Provider deviceInfoProvider;
  public final Provider bootInfoProvider;
  public final Provider serverConnectionProvider;

  public ServerConfigRepositoryProvider(MonitorConfigModule module, Provider contextProvider,
      Provider deviceInfoProvider, Provider bootInfoProvider, Provider serverConnectionProvider, int id) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.bootInfoProvider = bootInfoProvider;
    this.serverConnectionProvider = serverConnectionProvider;
    this.id = id;
  }
  @Override
  public Object get() {
    // Each get() calls the module method anew; callers wrap this in DoubleCheck to keep one.
    switch (id) {
      case 1:
        {
          Object result = module.createDeviceConfigRepository((Context) contextProvider.get(), (DeviceInfo) deviceInfoProvider.get(), (BootInfoRepository) bootInfoProvider.get(), (ServerConnectionRepository) serverConnectionProvider.get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
      default:
        throw new AssertionError(id);
    }
  }
}
