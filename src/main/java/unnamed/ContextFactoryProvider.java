package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.info.domain.DeviceInfo;

/**
 * The location configuration store factory (id 3), built on context, device info and boot info.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ContextFactoryProvider implements Provider {
  public final LocationProviderModule module;
  public final int id;
  public final Provider contextProvider;
  public final Provider deviceInfoProvider;
  public final Provider bootInfoProvider;

  public ContextFactoryProvider(LocationProviderModule module, Provider contextProvider,
      Provider deviceInfoProvider, Provider bootInfoProvider, int id) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.bootInfoProvider = bootInfoProvider;
    this.id = id;
  }

  @Override
  public Object get() {
    if (id != 3) {
      throw new AssertionError(id);
    }
    Object result = module.provideLocationConfigFactory((Context) contextProvider.get(), (DeviceInfo) deviceInfoProvider.get(), (BootInfoRepository) bootInfoProvider.get());
    Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
