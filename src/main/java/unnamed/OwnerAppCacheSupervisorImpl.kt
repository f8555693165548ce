/*
 * Manages app data and app restrictions through DevicePolicyManager, acting as the AdminReceiver
 * admin component. wipeCache starts an asynchronous clear of an app's user data. It then suspends
 * on a CompletableDeferred until that is completed with the app name and a success flag, and
 * throws WipeFailed on failure. The two restriction methods build Bundles from Policy lists with
 * PolicyBundleBuilder and set them for the given package.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.common.WipeFailed
import ru.nortezo.mcc.policies.domain.model.Policy

class OwnerAppCacheSupervisorImpl(private val context: Context) : OwnerAppCacheSupervisor {
    companion object {
        private const val TAG = "OwnerAppCacheSupervisor"
    }

    /**
     * A new deferred replaces this at the start of each wipe. Code that holds this instance, such
     * as the ClearUserDataCallback, must complete it, or wipeCache never resumes.
     */
    lateinit var lock: CompletableDeferred<Pair<String, Boolean>>

    override suspend fun wipeCache(application: String, isDirect: Boolean) {
        LogDispatcher.d(TAG, "[wipeCache] application: $application")
        // clearApplicationUserData exists only from API 28. On older devices the method just logs
        // and returns, without wiping or throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lock = CompletableDeferred()
            devicePolicyManager().clearApplicationUserData(adminComponent(), application, Dispatchers.IO.asExecutor(), ClearUserDataCallback(this))
            val (app, wipeSuccessful) = lock.await()
            LogDispatcher.d(TAG, "[wipeCache] app: $app wipe result: $wipeSuccessful")
            if (!wipeSuccessful) {
                throw WipeFailed("Failed to wipe app: $app data")
            }
        } else {
            LogDispatcher.d(TAG, "[wipeCache] api level < 28")
        }
    }

    override fun applyRestrictions(uid: String, policies: List<Policy>, isDirect: Boolean) {
        devicePolicyManager().setApplicationRestrictions(
            adminComponent(),
            uid,
            PolicyBundleBuilder()
                .apply { policies.forEach { addPolicy(it) } }
                .bundle
        )
    }

    /**
     * RestrictionPolicyMapper converts each policy before it is added to the builder.
     */
    override fun applyRestrictionBundles(uid: String, policies: List<Policy>, isDirect: Boolean) {
        listOf(

            PolicyBundleBuilder()
                .apply { policies.map { RestrictionPolicyMapper.map(it) }.forEach { addPolicy(it) } }
                .bundle,

            Bundle()
        ).forEach { bundle ->
            devicePolicyManager().setApplicationRestrictions(
                adminComponent(),
                uid,
                bundle
            )
        }
    }

    private fun devicePolicyManager(): DevicePolicyManager {
        return AdminReceiver.getDevicePolicyManager(context)
    }

    private fun adminComponent() = AdminReceiver.getAdminComponent(context)
}
