/*
 * Picks one of two TelephonyModule bindings by id and builds it from the single
 * dataSourceProvider, whose value is cast to what that binding needs; null results fail with
 * NullPointerException.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.telephony.data.datasource.SmsSendDataSource;

public final class SmsServiceProvider implements Provider {
  public final TelephonyModule module;

  public final Provider dataSourceProvider;
  public final int id;

  public SmsServiceProvider(TelephonyModule module, Provider dataSourceProvider, int id) {
    this.id = id;
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: {
        MobileOperatorCheck checker =
            module.provideCheckMobileOperatorUseCase((MobileOperatorInfoRepository) dataSourceProvider.get());
        Objects.requireNonNull(checker, "Cannot return null from a non-@Nullable @Provides method");
        return checker;
      }
      // Any id other than 0 builds the SMS send repository, so the provider must then yield an
      // SmsSendDataSource.
      default: {
        SmsSendRepository repository = module.provideSmsSendRepository((SmsSendDataSource) dataSourceProvider.get());
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
      }
    }
  }
}
