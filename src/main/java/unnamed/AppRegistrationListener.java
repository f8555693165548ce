/*
 * Callbacks that report each stage of app handling: APK download start and failure, install
 * success or failure, state changes, uninstall success or failure, and a full list of installed
 * apps. The boolean managed marks whether the app is managed, and overloads let an error be
 * reported from an AppRule, from an InstalledApp with its AppRuleType, or from a
 * UserManagedAppState.
 */
package unnamed;

import java.util.List;

import ru.nortezo.mcc.applications.model.AppRule;
import ru.nortezo.mcc.applications.model.AppRuleType;
import ru.nortezo.mcc.applications.model.InstalledApp;
import ru.nortezo.mcc.applications.model.UserManagedAppState;

public interface AppRegistrationListener {
    void registerApkDownloadError(AppRule appRule, Throwable error);

    void registerApkDownloadStarted(AppRule appRule);

    void registerAppInstallError(AppRule appRule, boolean managed, Throwable error, String message);

    void registerAppInstallError(UserManagedAppState userManagedAppState, Throwable error, String message);

    void registerAppInstalled(InstalledApp installedApp, AppRuleType appRuleType, boolean managed, AppRule appRule);

    void registerAppList(List<InstalledApp> apps, boolean managed);

    void registerAppStateChanged(InstalledApp installedApp, AppRuleType appRuleType, boolean managed, AppRule appRule);

    void registerAppUninstallError(AppRule appRule, boolean managed, Throwable error);

    void registerAppUninstallError(InstalledApp installedApp, AppRuleType appRuleType, boolean managed, Throwable error);

    void registerAppUninstallError(UserManagedAppState userManagedAppState, Throwable error);

    void registerAppUninstalled(InstalledApp installedApp, AppRuleType appRuleType, boolean managed, AppRule appRule);
}
