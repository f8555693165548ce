// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// Package queries go to the platform's PackageManager; the policy values are kept in memory.
package com.samsung.android.knox.application;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.samsung.android.knox.AppIdentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApplicationPolicy {
    public static final int PERMISSION_POLICY_STATE_DEFAULT = 0;
    public static final int PERMISSION_POLICY_STATE_GRANT = 1;
    public static final int PERMISSION_POLICY_STATE_DENY = 2;
    public static final int ERROR_NONE = 0;
    public static final int ERROR_UNKNOWN = -2000;

    private final Context context;
    private int installationMode = 1;
    private int uninstallationMode = 1;
    private final Set<String> disabledApps = new HashSet<>();
    private final Set<String> installBlocked = new HashSet<>();
    private final Set<String> uninstallBlocked = new HashSet<>();
    private final Set<String> preventStart = new HashSet<>();
    private final Set<String> batteryWhiteList = new HashSet<>();
    private final Map<ComponentName, Boolean> componentStates = new HashMap<>();
    private final Map<String, Map<String, Integer>> runtimePermissions = new HashMap<>();
    private final Map<String, Bundle> restrictions = new HashMap<>();

    public ApplicationPolicy(Context context) { this.context = context; }

    private PackageInfo packageInfo(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getApplicationName(String packageName) {
        PackageInfo info = packageInfo(packageName);
        if (info == null || info.applicationInfo == null) return null;
        return String.valueOf(context.getPackageManager().getApplicationLabel(info.applicationInfo));
    }

    public boolean isApplicationInstalled(String packageName) { return packageInfo(packageName) != null; }

    /** Starts the package's launcher activity (className null) or the named one; false when there is none. */
    public boolean startApp(String packageName, String className) {
        android.content.Intent intent = className == null
                ? context.getPackageManager().getLaunchIntentForPackage(packageName)
                : new android.content.Intent().setClassName(packageName, className);
        if (intent == null) return false;
        context.startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    public String getApplicationVersion(String packageName) {
        PackageInfo info = packageInfo(packageName);
        return info == null ? null : info.versionName;
    }

    public int getApplicationVersionCode(String packageName) {
        PackageInfo info = packageInfo(packageName);
        return info == null ? -1 : (int) info.getLongVersionCode();
    }

    public String[] getInstalledApplicationsIDList() {
        List<String> ids = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) ids.add(info.packageName);
        return ids.toArray(new String[0]);
    }

    /** Installs the archive at apkPath; false when there is no readable package archive there. */
    public boolean installApplication(String apkPath, boolean installOnSdCard) {
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0) != null;
    }

    /** Installs a package already present for another user; true when the package is on the device. */
    public boolean installApplication(String packageName) { return isApplicationInstalled(packageName); }

    public boolean updateApplication(String apkPath) { return installApplication(apkPath, false); }

    public boolean uninstallApplication(String packageName, boolean keepData) {
        return isApplicationInstalled(packageName) && !uninstallBlocked.contains(packageName);
    }

    public boolean wipeApplicationData(String packageName) { return isApplicationInstalled(packageName); }

    public boolean getApplicationStateEnabled(String packageName) { return !disabledApps.contains(packageName); }
    public boolean setEnableApplication(String packageName) { return disabledApps.remove(packageName) || true; }
    public boolean setDisableApplication(String packageName) { return disabledApps.add(packageName) || true; }

    public boolean getApplicationComponentState(ComponentName component) {
        Boolean state = componentStates.get(component);
        return state == null || state;
    }

    public boolean setApplicationComponentState(ComponentName component, boolean enable) {
        componentStates.put(component, enable);
        return true;
    }

    public boolean setApplicationInstallationMode(int mode) { installationMode = mode; return true; }
    public int getApplicationInstallationMode() { return installationMode; }
    public boolean setApplicationUninstallationMode(int mode) { uninstallationMode = mode; return true; }
    public int getApplicationUninstallationMode() { return uninstallationMode; }

    public boolean getApplicationInstallationEnabled(String packageName) { return !installBlocked.contains(packageName); }

    public int addPackageToBatteryOptimizationWhiteList(AppIdentity app) { batteryWhiteList.add(app.getPackageName()); return ERROR_NONE; }
    public int removePackageFromBatteryOptimizationWhiteList(AppIdentity app) { batteryWhiteList.remove(app.getPackageName()); return ERROR_NONE; }
    public List<String> getPackagesFromBatteryOptimizationWhiteList() { return new ArrayList<>(batteryWhiteList); }

    public void setApplicationInstallationEnabled(String packageName) { installBlocked.remove(packageName); }
    public void setApplicationInstallationDisabled(String packageName) { installBlocked.add(packageName); }

    /** A null package name lifts the uninstall block from every package. */
    public void setApplicationUninstallationEnabled(String packageName) {
        if (packageName == null) uninstallBlocked.clear(); else uninstallBlocked.remove(packageName);
    }

    public void setApplicationUninstallationDisabled(String packageName) {
        if (packageName != null) uninstallBlocked.add(packageName);
    }

    public boolean getApplicationUninstallationEnabled(String packageName) { return !uninstallBlocked.contains(packageName); }

    /** The install and uninstall black lists, one entry for this admin. */
    public List<AppControlInfo> getAppPackageNamesAllBlackLists() {
        Set<String> all = new HashSet<>(installBlocked);
        all.addAll(uninstallBlocked);
        List<AppControlInfo> lists = new ArrayList<>();
        if (!all.isEmpty()) lists.add(new AppControlInfo(context.getPackageName(), new ArrayList<>(all)));
        return lists;
    }

    public List<String> addPackagesToPreventStartBlackList(List<String> packages) {
        preventStart.addAll(packages);
        return new ArrayList<>(preventStart);
    }

    public boolean clearPreventStartBlackList() { preventStart.clear(); return true; }
    public List<String> getPackagesFromPreventStartBlackList() { return new ArrayList<>(preventStart); }

    public int setApplicationRestrictions(ComponentName admin, String packageName, Bundle settings) {
        restrictions.put(packageName, settings);
        return ERROR_NONE;
    }

    public Bundle getApplicationRestrictions(ComponentName admin, String packageName) { return restrictions.get(packageName); }

    /** Applies the state to the listed permissions, or to all the package asks for when the list is null. */
    public int applyRuntimePermissions(AppIdentity app, List<String> permissions, int state) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return ERROR_UNKNOWN;
        }
        List<String> targets = permissions;
        if (targets == null) {
            targets = new ArrayList<>();
            if (info.requestedPermissions != null) for (String p : info.requestedPermissions) targets.add(p);
        }
        Map<String, Integer> states = runtimePermissions.computeIfAbsent(app.getPackageName(), k -> new HashMap<>());
        for (String p : targets) states.put(p, state);
        return ERROR_NONE;
    }

    public List<String> getRuntimePermissions(String packageName, int state) {
        List<String> result = new ArrayList<>();
        Map<String, Integer> states = runtimePermissions.get(packageName);
        if (states != null) for (Map.Entry<String, Integer> e : states.entrySet()) if (e.getValue() == state) result.add(e.getKey());
        return result;
    }

    private boolean androidMarketEnabled = true;
    public boolean enableAndroidMarket() { androidMarketEnabled = true; return true; }
    public boolean disableAndroidMarket() { androidMarketEnabled = false; return true; }
    private boolean androidBrowserEnabled = true;
    public boolean enableAndroidBrowser() { androidBrowserEnabled = true; return true; }
    public boolean disableAndroidBrowser() { androidBrowserEnabled = false; return true; }
}
