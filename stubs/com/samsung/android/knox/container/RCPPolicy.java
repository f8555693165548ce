// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.container;

public class RCPPolicy {
    public boolean allowShareClipboardDataToOwner(boolean allow) { return refused(); }
    public boolean allowMoveAppsToContainer(boolean allow) { return refused(); }
    public boolean isMoveAppsToContainerAllowed() { return refused(); }
    public boolean allowMoveFilesToContainer(boolean allow) { return refused(); }
    public boolean isMoveFilesToContainerAllowed() { return refused(); }
    public boolean allowMoveFilesToOwner(boolean allow) { return refused(); }
    public boolean isMoveFilesToOwnerAllowed() { return refused(); }
    public boolean setAllowChangeDataSyncPolicy(java.util.List<String> appNames, String property, boolean allow) { return refused(); }
    public boolean getAllowChangeDataSyncPolicy(String appName, String property) { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
