/*
 * Component interface exposing the dependencies of the monitor configuration layer. These include
 * a direct-boot-aware lazy SharedPreferences factory, config and settings repositories, and many
 * config sources and use cases. The return type, not the getter name, tells what each getter
 * provides. For example, getNetworkComponent yields a GetMonitorPackageNameUseCase and
 * getCacheComponent an ApplyIniUseCase.
 */
package unnamed;

import android.content.SharedPreferences;

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.configuration.domain.usecase.GetLogHttpExportServerConfigUseCase;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

public interface MonitorComponents {

    DirectBootAwareLazyFactory<SharedPreferences> getPreferencesFactory();

    SocketFallbackConnectionSource getMediaComponent();

    GetMonitorPackageNameUseCase getNetworkComponent();

    GetApplicationManagementConfigUseCase getAuthComponent();

    SetLogServerConfigUseCase getCredentialComponent();

    SetMdmServerConfigUseCase getTokenComponent();

    MonitorSettingsRepository getMonitorSettingsRepository();

    SocketConfigSource getSessionComponent();

    SetApplicationManagementConfigUseCase getScheduleComponent();

    LogFileConfigUseCaseContract getUploadComponent();

    SetSocketServerConfigUseCase getStorageComponent();

    LogExportConfigListener getLoggingComponent();

    ApplyIniUseCase getCacheComponent();

    GetLogHttpExportServerConfigUseCase getLogHttpExportServerConfigUseCase();

    MonitorConfigRepository getMonitorConfigRepository();

    UpdateSafeSdkConfigUseCase getClockComponent();

    SocketServerConfigSource getDeviceComponent();

    MdmConfigSource getDisplayComponent();

    ServerConnectionSource getPowerComponent();

    MdmServerConfigStream getFileComponent();
}
