package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository;

/**
 * The application management config repository (id 6), built on its data-source factory.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ModuleRepositoryProvider implements Provider {
  public final ConfigurationModule module;
  public final Provider factoryProvider;
  public final int id;

  public ModuleRepositoryProvider(ConfigurationModule module, Provider factoryProvider, int id) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.id = id;
  }
  @Override
  public Object get() {
    // Each get() calls the module method anew; callers wrap this in DoubleCheck to keep one.
    switch (id) {
      case 6:
        {
          Object result = module.createApplicationManagementConfigRepository((DirectBootAwareLazyFactory) factoryProvider.get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
      default:
        throw new AssertionError(id);
    }
  }
}
