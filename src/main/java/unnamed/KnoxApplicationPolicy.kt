/*
 * Reads and sets, through a Knox container's application policy, whether apps there may be
 * installed or uninstalled. It also reads whether apps may be moved into the container. Each call
 * looks up the container manager again from the container id.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.container.KnoxContainerManager

class KnoxApplicationPolicy(
        private val context: Context,
        private val knoxInfo: KnoxInfo
) : ContainerAppManagementRestrictionPolicy {
    override fun setAppInstallationAllowed(value: Boolean?) {
        // Setters are gated on license and support, while getters use isKnoxEnabled instead.
        if (knoxInfo.isLicensed() && knoxInfo.isSupported()) {
            // A null value leaves the policy untouched. true becomes mode 1 and false mode 0, and
            // the call's result goes to requireOrThrow with an IllegalStateException supplier.
            value?.run {
                AppUtils.requireOrThrow(getKnoxContainerManager()!!.applicationPolicy!!
                    .setApplicationInstallationMode(if (this) 1 else 0),
                    { IllegalStateException("Failed to change policy value") })
            }
        }
    }

    override fun setAppUninstallationAllowed(value: Boolean?) {
        if (knoxInfo.isLicensed() && knoxInfo.isSupported()) {
            value?.run {
                AppUtils.requireOrThrow(getKnoxContainerManager()!!.applicationPolicy!!
                    .setApplicationUninstallationMode(if (this) 1 else 0),
                    { IllegalStateException("Failed to change policy value") })
            }
        }
    }

    /**
     * The getters handle a null result with safe calls.
     */
    fun getKnoxContainerManager(): KnoxContainerManager? {
        return EnterpriseKnoxManager.getInstance(context)?.getKnoxContainerManager(knoxInfo.containerId())
    }
    override fun isAppUninstallationAllowed(): Boolean? {
        // Without Knox the answer is false. A missing manager or policy gives null, and only mode
        // 1 counts as allowed.
        if (!isKnoxEnabled()) return false
        return getKnoxContainerManager()?.applicationPolicy?.run { applicationUninstallationMode == 1 }
    }

    override fun isAppInstallationAllowed(): Boolean? {
        if (!isKnoxEnabled()) return false
        return getKnoxContainerManager()?.applicationPolicy?.run { applicationInstallationMode == 1 }
    }

    override fun isMoveAppsToContainerAllowed(): Boolean? {
        if (!isKnoxEnabled()) return false
        return getKnoxContainerManager()?.rcpPolicy?.run { isMoveAppsToContainerAllowed() }
    }

    fun isKnoxEnabled() = knoxInfo.isEnabled() && knoxInfo.isSupported()
}
