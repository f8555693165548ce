// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.container;

public class RCPPolicy {
    private boolean moveAppsToContainer = true;
    private boolean moveFilesToContainer = true;
    private boolean moveFilesToOwner = true;
    private boolean shareClipboardDataToOwner = true;

    public boolean allowShareClipboardDataToOwner(boolean allow) { shareClipboardDataToOwner = allow; return true; }

    public boolean allowMoveAppsToContainer(boolean allow) { moveAppsToContainer = allow; return true; }
    public boolean isMoveAppsToContainerAllowed() { return moveAppsToContainer; }
    public boolean allowMoveFilesToContainer(boolean allow) { moveFilesToContainer = allow; return true; }
    public boolean isMoveFilesToContainerAllowed() { return moveFilesToContainer; }
    public boolean allowMoveFilesToOwner(boolean allow) { moveFilesToOwner = allow; return true; }
    public boolean isMoveFilesToOwnerAllowed() { return moveFilesToOwner; }

    private final java.util.Map<String, Boolean> dataSyncPolicies = new java.util.HashMap<>();

    /** Allows or forbids the sync action (knox-sanitize-data, knox-export-data, ...) for each named app. */
    public boolean setAllowChangeDataSyncPolicy(java.util.List<String> appNames, String property, boolean allow) {
        for (String app : appNames) dataSyncPolicies.put(app + "/" + property, allow);
        return true;
    }

    public boolean getAllowChangeDataSyncPolicy(String appName, String property) {
        Boolean v = dataSyncPolicies.get(appName + "/" + property);
        return v == null || v;
    }
}
