/*
 * Wipes app data and sets app restrictions through Knox application policies. Depending on
 * isPersonalProfile, it acts either inside the Knox container named by knoxInfo.containerId or
 * device-wide. Restriction calls pass the admin component obtained from AdminReceiver.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.application.ApplicationPolicy
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.common.WipeFailed
import ru.nortezo.mcc.policies.domain.model.Policy

class KnoxAppCacheSupervisorImpl(
    private val context: Context,
    private val knoxInfo: KnoxInfo
) : KnoxAppCacheSupervisor {

    override suspend fun wipeCache(packageName: String, isPersonalProfile: Boolean) {
        LogUtils.debug("[wipeCache] application: ", packageName, AppLogger.instance, TAG)
        // A false return from the wipe becomes a WipeFailed exception, so a normal return means
        // the wipe succeeded.
        val result = getApplicationPolicy(isPersonalProfile).wipeApplicationData(packageName)
        if (!result) {
            throw WipeFailed("Failed to wipe application $packageName data")
        }
    }

    override fun applyRestrictions(uid: String, policies: List<Policy>, isPersonalProfile: Boolean) {
        // All policies are converted into one Bundle by toPolicyBundle before it is set for the
        // given uid.
        getApplicationPolicy(isPersonalProfile).setApplicationRestrictions(
            AdminReceiver.getAdminComponent(context),
            uid,
            policies.toPolicyBundle().bundle
        )
    }

    override fun applyRestrictionBundles(uid: String, policies: List<Policy>, isPersonalProfile: Boolean) {
        // Each policy is first mapped through RestrictionPolicyMapper, and the mapped results are
        // then bundled together.
        listOf(
            policies.map { policy ->
                RestrictionPolicyMapper.map(policy)
            }.toPolicyBundle().bundle,
            Bundle()
        ).filterNotNull().forEach {
            getApplicationPolicy(isPersonalProfile).setApplicationRestrictions(
                AdminReceiver.getAdminComponent(context),
                uid,
                it
            )
        }
    }

    private fun getApplicationPolicy(isPersonalProfile: Boolean): ApplicationPolicy {
        // True picks the container's application policy; false returns the device-wide policy at
        // once.
        val knoxContainerManager = if (isPersonalProfile) EnterpriseKnoxManager.getInstance(
                context
            ).getKnoxContainerManager(knoxInfo.containerId)
            else return EnterpriseDeviceManager.getInstance(context).applicationPolicy
        return knoxContainerManager.applicationPolicy
    }

    companion object {
        private const val TAG = "KnoxAppCacheSupervisor"
    }
}
