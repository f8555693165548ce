package unnamed;

import com.samsung.android.knox.EnterpriseDeviceManager;

/**
 * Hands the Knox policy functions their EnterpriseDeviceManager; null where Knox cannot be reached.
 */
public interface DependencyProvider {

    EnterpriseDeviceManager getEnterpriseDeviceManager();

    default EnterpriseDeviceManager enterpriseDeviceManager() { return getEnterpriseDeviceManager(); }
}
