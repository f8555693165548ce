// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException. Only getApplicationName answers (from the
// platform's PackageManager), as it does without a licence: the agent's probe of Knox access reads it.
package com.samsung.android.knox.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import android.content.ComponentName;
import android.os.Bundle;
import com.samsung.android.knox.AppIdentity;
import java.util.List;

public class ApplicationPolicy {
    public static final int PERMISSION_POLICY_STATE_DEFAULT = 0;
    public static final int PERMISSION_POLICY_STATE_GRANT = 1;
    public static final int PERMISSION_POLICY_STATE_DENY = 2;
    private final Context context;

    public ApplicationPolicy(Context context) { this.context = context; }

    public String getApplicationName(String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
    public boolean isApplicationInstalled(String packageName) { return refused(); }
    public boolean startApp(String packageName, String className) { return refused(); }
    public String getApplicationVersion(String packageName) { return refused(); }
    public int getApplicationVersionCode(String packageName) { return refused(); }
    public String[] getInstalledApplicationsIDList() { return refused(); }
    public boolean installApplication(String apkPath, boolean installOnSdCard) { return refused(); }
    public boolean installApplication(String packageName) { return refused(); }
    public boolean updateApplication(String apkPath) { return refused(); }
    public boolean uninstallApplication(String packageName, boolean keepData) { return refused(); }
    public boolean wipeApplicationData(String packageName) { return refused(); }
    public boolean getApplicationStateEnabled(String packageName) { return refused(); }
    public boolean setEnableApplication(String packageName) { return refused(); }
    public boolean setDisableApplication(String packageName) { return refused(); }
    public boolean getApplicationComponentState(ComponentName component) { return refused(); }
    public boolean setApplicationComponentState(ComponentName component, boolean enable) { return refused(); }
    public boolean setApplicationInstallationMode(int mode) { return refused(); }
    public int getApplicationInstallationMode() { return refused(); }
    public boolean setApplicationUninstallationMode(int mode) { return refused(); }
    public int getApplicationUninstallationMode() { return refused(); }
    public boolean getApplicationInstallationEnabled(String packageName) { return refused(); }
    public int addPackageToBatteryOptimizationWhiteList(AppIdentity app) { return refused(); }
    public int removePackageFromBatteryOptimizationWhiteList(AppIdentity app) { return refused(); }
    public List<String> getPackagesFromBatteryOptimizationWhiteList() { return refused(); }
    public void setApplicationInstallationEnabled(String packageName) { refused(); }
    public void setApplicationInstallationDisabled(String packageName) { refused(); }
    public void setApplicationUninstallationEnabled(String packageName) { refused(); }
    public void setApplicationUninstallationDisabled(String packageName) { refused(); }
    public boolean getApplicationUninstallationEnabled(String packageName) { return refused(); }
    public List<AppControlInfo> getAppPackageNamesAllBlackLists() { return refused(); }
    public List<String> addPackagesToPreventStartBlackList(List<String> packages) { return refused(); }
    public boolean clearPreventStartBlackList() { return refused(); }
    public List<String> getPackagesFromPreventStartBlackList() { return refused(); }
    public int setApplicationRestrictions(ComponentName admin, String packageName, Bundle settings) { return refused(); }
    public Bundle getApplicationRestrictions(ComponentName admin, String packageName) { return refused(); }
    public int applyRuntimePermissions(AppIdentity app, List<String> permissions, int state) { return refused(); }
    public List<String> getRuntimePermissions(String packageName, int state) { return refused(); }
    public boolean enableAndroidMarket() { return refused(); }
    public boolean disableAndroidMarket() { return refused(); }
    public boolean enableAndroidBrowser() { return refused(); }
    public boolean disableAndroidBrowser() { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
