// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException. So no container is ever made, and no manager handed out.
package com.samsung.android.knox.container;

import android.content.Context;
import com.samsung.android.knox.accounts.ExchangeAccountPolicy;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.devicesecurity.PasswordPolicy;
import java.util.List;

public class KnoxContainerManager {
    private KnoxContainerManager() {}

    public static List<Integer> getContainers() { return refused(); }
    public static KnoxConfigurationType getConfigurationTypeByName(String name) { return refused(); }
    public static boolean addConfigurationType(Context context, KnoxConfigurationType type) { return refused(); }
    public static int createContainer(String type) { return refused(); }
    public static int removeContainer(int containerId) { return refused(); }
    public int getContainerId() { return refused(); }
    public ApplicationPolicy getApplicationPolicy() { return refused(); }
    public BasePasswordPolicy getBasePasswordPolicy() { return refused(); }
    public PasswordPolicy getPasswordPolicy() { return refused(); }
    public ContainerConfigurationPolicy getContainerConfigurationPolicy() { return refused(); }
    public RCPPolicy getRCPPolicy() { return refused(); }
    public com.samsung.android.knox.restriction.RestrictionPolicy getRestrictionPolicy() { return refused(); }
    public ExchangeAccountPolicy getExchangeAccountPolicy() { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
