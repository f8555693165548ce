/*
 * SwitchingProvider2 as written (not built; its built part is SwitchingProvider2.java): case 3 (BatteryModule
 * over InstallPolicy and KnoxBatteryApi, now BatteryApi; AppManagementComponent builds the battery API directly). The
 * other cases stand in SwitchingProvider2.java.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.data.datasource.RemoteAssignableDataSource;
import ru.nortezo.mcc.assignables.data.datasource.RemoteReferenceDataSource;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.log.domain.logger.Logger;
import ru.nortezo.mcc.networkrestrictions.data.datasource.MobileDataRestrictionsDataSource;
import ru.nortezo.mcc.telephony.data.datasource.TelephonyConfigDataSource;

public final class SwitchingProvider2 implements Provider {
    @Override public final Object get() {
      switch (caseId) {
        case 3:
        {
          ApiProvider result = ((BatteryModule) module).createBatteryApiResolution((FrameworkApiResolver3) ((Provider) contextProvider).get(), (InstallPolicy) ((Provider) deviceInfoProvider).get(), (KnoxBatteryApi) ((Provider) bootInfoProvider).get());
          Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
          return result;
        }
      }
    }
  }
