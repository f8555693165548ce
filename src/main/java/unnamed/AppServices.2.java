/*
 * AppServices as written (not built; its built part is AppServices.java): the accessors whose
 * types are not in the build yet join the built interface as they come in.
 */
package unnamed;

import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb;
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

/**
 * Accessors for objects owned outside the component. UpgradeGraphComponent reads only the source,
 * processed and assignable holder factories, the storage handle and the assignable repository
 * factory. A null from any of those five throws NullPointerException there.
 */
public interface AppServices {

    SourceProcessor getCacheFactory();



    AlarmService getAlarmService();

    MonitorLocationHandler getMonitorLocationHandler();

    MonitorPolicy getMonitorPolicy();

    AppRuleMapper getAppRuleMapper();

    StorageHandle getStorageHandle();

    CheckUserManagedAppsStatusUseCase getReportService();

    DirectBootAwareLazyFactory<AssignableHolderDb> getAssignableHolderFactory();

    AppChangeListener getAppChangeListener();

    GetCertificateForTargetUseCase getCertificateForTargetUseCase();

    ScreenLockComplianceMonitor getScreenLockComplianceMonitor();

    AssignableRepositoryFactory getAssignableRepositoryFactory();

    AddCertificateForTargetUseCase getCertificateAssigner();

    DeleteCertificateForTargetUseCase getSecurityProvider();

    InstalledAppsSyncUseCaseContract getInstalledAppsSyncUseCase();

    KnoxContainerLifecycleHandler getKnoxContainerLifecycleHandler();

    MaybeStartKnoxContainerAppsPollingUseCase getMaybeStartKnoxContainerAppsPollingUseCase();

    MaybeStopKnoxContainerAppsPollingUseCase getMaybeStopKnoxContainerAppsPollingUseCase();


    Reporter getReporter();



}
