// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// Containers live in memory. Creation and removal answer as the SDK does: a request id (or an error code) at once,
// then the CONTAINER_CREATION_STATUS / CONTAINER_REMOVED broadcast to the calling package.
package com.samsung.android.knox.container;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.accounts.ExchangeAccountPolicy;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.devicesecurity.PasswordPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnoxContainerManager {
    public static final String ACTION_CONTAINER_CREATION_STATUS = "com.samsung.android.knox.intent.action.CONTAINER_CREATION_STATUS";
    public static final String ACTION_CONTAINER_REMOVED = "com.samsung.android.knox.intent.action.CONTAINER_REMOVED";
    public static final String EXTRA_REQUEST_ID = "requestId";
    public static final String EXTRA_STATUS_CODE = "code";
    public static final String EXTRA_CONTAINER_ID = "containerid";
    public static final int ERROR_DOES_NOT_EXIST = -1202;
    public static final int ERROR_INVALID_CONTAINER_TYPE = -9999;

    private static final int FIRST_CONTAINER_ID = 150;
    private static final Map<String, KnoxConfigurationType> configurationTypes = new HashMap<>();
    private static final Map<Integer, KnoxContainerManager> containers = new HashMap<>();
    private static Context appContext;
    private static int nextRequestId = 1;

    static {
        configurationTypes.put("knox-b2b", new KnoxConfigurationType("knox-b2b"));
    }

    private final int containerId;
    private final ApplicationPolicy applicationPolicy;
    private final BasePasswordPolicy basePasswordPolicy = new BasePasswordPolicy();
    private final PasswordPolicy passwordPolicy = new PasswordPolicy();
    private final ContainerConfigurationPolicy containerConfigurationPolicy = new ContainerConfigurationPolicy();
    private final RCPPolicy rcpPolicy = new RCPPolicy();
    private final com.samsung.android.knox.restriction.RestrictionPolicy restrictionPolicy = new com.samsung.android.knox.restriction.RestrictionPolicy();
    private final ExchangeAccountPolicy exchangeAccountPolicy;

    private KnoxContainerManager(Context context, int containerId) {
        this.containerId = containerId;
        applicationPolicy = new ApplicationPolicy(context);
        exchangeAccountPolicy = new ExchangeAccountPolicy(context);
    }

    /** Used by EnterpriseKnoxManager: the manager of an existing container, else null. */
    public static synchronized KnoxContainerManager get(Context context, int containerId) {
        appContext = context.getApplicationContext();
        return containers.get(containerId);
    }

    public static synchronized List<Integer> getContainers() { return new ArrayList<>(containers.keySet()); }

    public static synchronized KnoxConfigurationType getConfigurationTypeByName(String name) { return configurationTypes.get(name); }

    public static synchronized boolean addConfigurationType(Context context, KnoxConfigurationType type) {
        appContext = context.getApplicationContext();
        configurationTypes.put(type.getName(), type);
        return true;
    }

    /** Starts creating a container of the named type: a request id, or -9999 for an unknown type. */
    public static synchronized int createContainer(String type) {
        if (!configurationTypes.containsKey(type) || appContext == null) return ERROR_INVALID_CONTAINER_TYPE;
        int requestId = nextRequestId++;
        int containerId = FIRST_CONTAINER_ID;
        while (containers.containsKey(containerId)) containerId++;
        containers.put(containerId, new KnoxContainerManager(appContext, containerId));
        appContext.sendBroadcast(new Intent(ACTION_CONTAINER_CREATION_STATUS)
                .setPackage(appContext.getPackageName())
                .putExtra(EXTRA_REQUEST_ID, requestId)
                .putExtra(EXTRA_STATUS_CODE, containerId));
        return requestId;
    }

    /** Removes the container: 0, or -1202 when it does not exist. */
    public static synchronized int removeContainer(int containerId) {
        if (containers.remove(containerId) == null) return ERROR_DOES_NOT_EXIST;
        if (appContext != null) {
            appContext.sendBroadcast(new Intent(ACTION_CONTAINER_REMOVED)
                    .setPackage(appContext.getPackageName())
                    .putExtra(EXTRA_CONTAINER_ID, containerId));
        }
        return 0;
    }

    public int getContainerId() { return containerId; }
    public ApplicationPolicy getApplicationPolicy() { return applicationPolicy; }
    public BasePasswordPolicy getBasePasswordPolicy() { return basePasswordPolicy; }
    public PasswordPolicy getPasswordPolicy() { return passwordPolicy; }
    public ContainerConfigurationPolicy getContainerConfigurationPolicy() { return containerConfigurationPolicy; }
    public RCPPolicy getRCPPolicy() { return rcpPolicy; }
    public com.samsung.android.knox.restriction.RestrictionPolicy getRestrictionPolicy() { return restrictionPolicy; }
    public ExchangeAccountPolicy getExchangeAccountPolicy() { return exchangeAccountPolicy; }
}
