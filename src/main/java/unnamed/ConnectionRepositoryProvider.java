package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository;

/**
 * The socket server config repository (id 4), built on the server connection repository and its data-source factory.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConnectionRepositoryProvider implements Provider {
  public final MonitorConfigModule module;
  public final Provider serverConnectionProvider;
  public final Provider factoryProvider;
  public final int id;

  public ConnectionRepositoryProvider(MonitorConfigModule module, Provider serverConnectionProvider,
      Provider factoryProvider, int id) {
    this.module = module;
    this.serverConnectionProvider = serverConnectionProvider;
    this.factoryProvider = factoryProvider;
    this.id = id;
  }
  @Override
  public Object get() {
    // Each get() calls the module method anew; callers wrap this in DoubleCheck to keep one.
    switch (id) {
      case 4:
        {
          Object result = module.createSocketServerConfigRepository((ServerConnectionRepository) serverConnectionProvider.get(), (DirectBootAwareLazyFactory) factoryProvider.get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
      default:
        throw new AssertionError(id);
    }
  }
}
