package unnamed;

import android.content.SharedPreferences;

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.configuration.domain.usecase.GetLogHttpExportServerConfigUseCase;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

/**
 * Exposes the monitor configuration dependencies: server connections, log, socket and MDM server
 * settings, enrollment and application management.
 */
public interface MonitorComponents {

    /**
     * Preferences come through a direct-boot-aware lazy factory rather than as a ready
     * SharedPreferences instance.
     */
    DirectBootAwareLazyFactory<SharedPreferences> getPreferencesFactory();

    ServerConnectionSource getServerConnectionSource();

    ServerConnectionProvider2 getServerConnectionProvider();

    GetMonitorPackageNameUseCase getMonitorPackageNameUseCase();

    SetLogServerConfigUseCase getSetLogServerConfigUseCase();

    SetSocketServerConfigUseCase getSetSocketServerConfigUseCase();

    MonitorSettingsRepository getMonitorSettingsRepository();

    SetMdmServerConfigUseCase getSetMdmServerConfigUseCase();

    MdmServerConfigStream getMdmServerConfigStream();

    LogFileConfigUseCaseContract getLogFileConfigUseCase();

    SocketServerConfigSource getSocketServerConfigSource();

    GetApplicationManagementConfigUseCase getApplicationManagementConfigUseCase();

    SetApplicationManagementConfigUseCase getSetApplicationManagementConfigUseCase();

    GetLogHttpExportServerConfigUseCase getLogHttpExportServerConfigUseCase();

    MonitorConfigRepository getMonitorConfigRepository();

    ApplyIniUseCase getApplyIniUseCase();

    LogExportConfigListener getLogExportConfigListener();

    UpdateSafeSdkConfigUseCase getUpdateSafeSdkConfigUseCase();

    AdminEnrollmentConfigUseCaseContract getAdminEnrollmentConfigUseCase();

    SetEnrollmentStateUseCase getSetEnrollmentStateUseCase();
}
