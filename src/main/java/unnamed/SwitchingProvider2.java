/*
 * Builds one dependency per instance, chosen by caseId, by calling a factory method on the module
 * object with the values of three nested Providers. The fields are typed Object and cast at each
 * use, so the module and provider types must match the case, or get() throws ClassCastException.
 * Each get() call asks the three providers again and calls the factory again, with no caching
 * here. A null factory result throws NullPointerException with the non-@Nullable message.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;

import ru.nortezo.mcc.assignables.data.datasource.RemoteAssignableDataSource;
import ru.nortezo.mcc.assignables.data.datasource.RemoteReferenceDataSource;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.networkrestrictions.data.datasource.MobileDataRestrictionsDataSource;
import ru.nortezo.mcc.telephony.data.datasource.TelephonyConfigDataSource;
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource;

// Dispatches to one of several module provider methods, chosen by caseId. The cases 3 and 7 (the battery API, the
// Ayya compliance task) wait in SwitchingProvider2.2.java with the first commit's text.
public final class SwitchingProvider2 implements Provider {
    /**
     * Selects the branch in both get() and createLazyFactory(); it is fixed at construction.
     */
    public final int caseId;
    /**
     * Despite the name, each case reads it as its own first argument type: a Context in
     * createLazyFactory, a RemoteReferenceDataSource in case 1, a MonitorInfo in case 2 and a
     * Logger in case 6.
     */
    public final Object contextProvider;
    /**
     * Likewise supplies each factory's second argument, which is a DeviceInfo only in
     * createLazyFactory.
     */
    public final Object deviceInfoProvider;
    public final java.lang.Object module;
    /**
     * Supplies each factory's third argument, which is a BootInfoRepository only in
     * createLazyFactory.
     */
    public final java.lang.Object bootInfoProvider;

    /**
     * Cases 1, 2, 6 and 7 are built here; case 0 and every other id, including 5 and 8, go to
     * createLazyFactory. Example: caseId 8 takes default, then createLazyFactory calls
     * mobileDataFactory, while caseId 4 ends in the telephony factory.
     */
    @Override public final Object get() {
      switch (caseId) {
        case 0:
          return createLazyFactory();
        case 1:
        {
          AssignableRepositoryFactory result = ((AssignablesModule) module).createAssignableEntityRepositoryFactory((RemoteReferenceDataSource) ((Provider) contextProvider).get(), (RemoteAssignableDataSource) ((Provider) deviceInfoProvider).get(), (DirectBootAwareLazyFactory) ((Provider) bootInfoProvider).get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
        case 2:
        {
          ScreenLockComplianceMonitor result = ((ServiceProviderModule) module).provideScreenLockPolicyChecker((ru.nortezo.mcc.info.domain.MonitorInfo) ((Provider) contextProvider).get(), (ru.nortezo.mcc.eventbus.EventBus) ((Provider) deviceInfoProvider).get(), (AsyncAction) ((Provider) bootInfoProvider).get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
        case 6:
          return Objects.requireNonNull(((MonitorTasksFactory) module).createWriteVersionToUpgradePrefsTask((ru.nortezo.mcc.log.domain.logger.Logger) ((Provider) contextProvider).get(), (ru.nortezo.mcc.info.domain.MonitorInfo) ((Provider) deviceInfoProvider).get(), (ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository) ((Provider) bootInfoProvider).get()), "Cannot return null from a non-@Nullable @Provides method");
        case 7:
        {
          AyyaPolicyComplianceTaskApi result = ((DependencyModule) module).createAyyaPolicyComplianceTask((CheckAyyaAvailabilityUseCase) ((Provider) contextProvider).get(), (SourceHolderRepositoryFactory) ((Provider) deviceInfoProvider).get(), (HardwareEnabler) ((Provider) bootInfoProvider).get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
        default:
          return createLazyFactory();
      }
    }

    /**
     * Every path here passes Context, DeviceInfo and BootInfoRepository from the three providers
     * in that order; ids other than 0, 5 and 8 get the telephony config factory.
     */
    public final DirectBootAwareLazyFactory createLazyFactory() {
      switch (caseId) {
        case 0:
        {
          DirectBootAwareLazyFactory<AdminExtrasDataSource> result = ((AdminExtrasModule) module).createAdminExtrasFactory((Context) ((Provider) contextProvider).get(), (DeviceInfo) ((Provider) deviceInfoProvider).get(), (BootInfoRepository) ((Provider) bootInfoProvider).get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
        case 5:
        {
          DirectBootAwareLazyFactory<SharedPrefsDataSource> result = ((InfoComponentModule) module).createBootInfoFactory((Context) ((Provider) contextProvider).get(), (DeviceInfo) ((Provider) deviceInfoProvider).get(), (BootInfoRepository) ((Provider) bootInfoProvider).get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
        case 8:
        {
          DirectBootAwareLazyFactory<MobileDataRestrictionsDataSource> result = ((NetworkRestrictionsModule) module).mobileDataFactory((Context) ((Provider) contextProvider).get(), (DeviceInfo) ((Provider) deviceInfoProvider).get(), (BootInfoRepository) ((Provider) bootInfoProvider).get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
        default:
        {
          DirectBootAwareLazyFactory<TelephonyConfigDataSource> result = ((SimAndTelephonyModule) module).createTelephonyConfigDataSourceFactory((Context) ((Provider) contextProvider).get(), (DeviceInfo) ((Provider) deviceInfoProvider).get(), (BootInfoRepository) ((Provider) bootInfoProvider).get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
      }
    }

    /**
     * Argument order differs from field order: module comes first and caseId last.
     */
    public SwitchingProvider2(Object module, Object contextProvider, Object deviceInfoProvider, Object bootInfoProvider, int caseId) {
      this.caseId = caseId;
      this.module = module;
      this.contextProvider = contextProvider;
      this.deviceInfoProvider = deviceInfoProvider;
      this.bootInfoProvider = bootInfoProvider;
    }
  }
