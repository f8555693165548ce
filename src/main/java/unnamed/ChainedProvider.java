package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

/**
 * The location configuration repository (id 12), over the store factory from the given provider.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChainedProvider implements Provider {
  public final LocationProviderModule module;
  public final Provider factoryProvider;
  public final int id;

  public ChainedProvider(LocationProviderModule module, Provider factoryProvider, int id) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.id = id;
  }

  @Override
  public Object get() {
    if (id != 12) {
      throw new AssertionError(id);
    }
    Object result = module.provideLocationConfigDataSource((DirectBootAwareLazyFactory<LocationConfigStore>) factoryProvider.get());
    Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
