package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager

class KnoxAppPolicyStarter(val context: Context, val knoxInfo: KnoxInfo) : KnoxAppLauncher {
    override fun launch(uid: String, inContainer: Boolean) {
        // inContainer selects the policy of the container knoxInfo.containerId; otherwise the
        // device-wide application policy starts the app.
        val applicationPolicy = if (inContainer) {
            EnterpriseKnoxManager.getInstance(context).getKnoxContainerManager(knoxInfo.containerId).applicationPolicy
        } else {
            EnterpriseDeviceManager.getInstance(context).applicationPolicy
        }
        // A start the policy refuses (no launcher activity) fails as the common launcher's does.
        check(applicationPolicy.startApp(uid, null)) { "Knox failed to start $uid" }
    }
}
