/*
 * Installs and removes apps on Zebra devices by sending profiles through the Zebra manager.
 * Container requests, the container install entry point and rolling back an update all throw
 * UnsupportedOperationException. Install and uninstall each open policies from the PolicyManager
 * and run the profile action inside runCatching. They close the policies whether or not the action
 * failed, and only then rethrow any failure. applyProfileAction is the shared step: it builds the
 * profile parameters, applies them with the SET flag and turns a mapped result into a thrown
 * error.
 */
package unnamed

import android.content.Context
import com.symbol.emdk.ProfileManager
import ru.nortezo.mcc.AdminReceiver

class ZebraPackageSupervisor(
    private val checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
    private val zebraManagerWrapper: ZebraManagerWrapper,
    private val zebraProfileFactory: ProfileBuilder,
    private val zebraResultMapper: ZebraResultMapper,
    private val context: Context,
    private val appRestrictionWrapper: PolicyManager,
) : PackageSupervisor {

    override fun installPackageContainer(uid: String, container: Boolean) {
        LogDispatcher.verbose(TAG, "[install] (uid, container)")
        // Always throws after logging; no container install is attempted.
        throw UnsupportedOperationException()
    }

    override suspend fun installPackage(
        uid: String,
        apkPath: String,
        container: Boolean,
        allowUserAction: Boolean
    ) {
        LogDispatcher.verbose(TAG, "[install] (uid, apkPath, container, allowUserAction)")
        LogDispatcher.debug(TAG, "[install] uid=$uid, apkPath=$apkPath")

        if (container) {
            throw UnsupportedOperationException("Container is not supported on zebra devices")
        }

        val restrictions = appRestrictionWrapper.createEnsuredPolicies(
            context,
            AdminReceiver.getAdminComponent(context),
            uid
        )
        val result = runCatching {

            // An installed uid selects the "Upgrade" action, otherwise "Install". For example,
            // installing an app that is already present sends Action=Upgrade with APK=apkPath.
            val isUpdate = checkIsAppInstalledUseCase.execute(uid, false)

            val actionName = if (isUpdate) UPDATE_ACTION else INSTALL_ACTION

            applyProfileAction(uid, actionName, ZebraProfileParam(APK_TAG, apkPath))
        }
        // ограничения восстанавливаются и при ошибке установки
        appRestrictionWrapper.closeAll(restrictions)
        // The error is rethrown only after closeAll, so the caller still sees the original failure
        // while the policies are already closed.
        result.exceptionOrNull()?.let { error -> throw error }
    }

    override suspend fun uninstallPackage(
        packageName: String,
        container: Boolean,
        allowUserAction: Boolean
    ) {
        LogDispatcher.verbose(TAG, "[uninstall] (uid, container, allowUserAction)")

        if (container) {
            throw UnsupportedOperationException("Container is not supported on zebra devices")
        }

        val restrictions = appRestrictionWrapper.createRestrictionPolicies(
            context,
            AdminReceiver.getAdminComponent(context),
            packageName
        )
        val result = runCatching {
            // For uninstall, the package name serves both as the profile uid and as the Package
            // parameter.
            applyProfileAction(packageName, UNINSTALL_ACTION, ZebraProfileParam(PACKAGE_TAG, packageName))
        }
        appRestrictionWrapper.closeAll(restrictions)
        result.exceptionOrNull()?.let { error -> throw error }
    }

    override suspend fun uninstallLatestUpdate(uid: String) {
        LogDispatcher.verbose(TAG, "[uninstallLatestUpdate] (uid, container)")
        throw UnsupportedOperationException("Unable to uninstall latest update")
    }


    /**
     * Parameters reach the builder in this order: a characteristic, then the Action entry, then
     * the caller's extra parameters.
     */
    private suspend fun applyProfileAction(uid: String, actionName: String, vararg params: ZebraProfileParam) {
        val profileParams = zebraProfileFactory.build(
            uid,
            ZebraProfileCharacteristic(),
            ZebraProfileParam(ACTION_TAG, actionName),
            *params
        )
        val result = zebraManagerWrapper.applyProfile(uid, SET_FLAG, profileParams)
        // A null from the mapper means success; any non-null error is thrown, and install and
        // uninstall catch it through runCatching.
        zebraResultMapper.map(result)?.let { error -> throw error }
    }

    companion object {
        private const val TAG = "ZebraPackageSupervisorImpl"
        private const val ACTION_TAG = "Action"
        private const val PACKAGE_TAG = "Package"
        private const val APK_TAG = "APK"
        private const val INSTALL_ACTION = "Install"
        private const val UPDATE_ACTION = "Upgrade"
        private const val UNINSTALL_ACTION = "Uninstall"
        private val SET_FLAG = ProfileManager.PROFILE_FLAG.SET
        const val DEFAULT_VALUE = 0
    }
}
