/*
 * Uninstalls an app by uid, keeping the apps-management restriction policy enabled only while the
 * attempt runs and locking it again afterwards. Apps with active admin privileges are refused
 * first. When the monitor is closed and knox is active on Android M or newer, the android
 * enterprise supervisor is tried with a knox fallback. Otherwise a single strategy is chosen from
 * the container flag, the SDK level and zebra support. Supervisor errors come back as Throwables
 * and are rethrown, so a failed uninstall reaches the caller as an exception.
 */
package unnamed

import android.os.Build
import ru.nortezo.mcc.applications.model.exception.AppIsActiveAdminException
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy.PREFER_KNOX
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy.PREFER_KNOX_PREMIUM
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy.PREFER_ZEBRA
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

class UninstallApplicationUseCaseImpl(
    private val checkIsAppActiveAdminUseCase: CheckIsAppActiveAdminUseCase,
    private val packageSupervisorFactory: PackageSupervisorFactory,
    private val appsManagementRestrictionsPolicy: AppsManagementRestrictionsPolicy,
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo,
    private val deviceInfo: DeviceInfo,
    private val zebraInfo: ZebraInfo,
) : UninstallApplicationUseCase {

    private companion object {
        const val ZERO = 0
    }

    override suspend fun uninstall(uid: String, container: Boolean) {
        Logger.info("UninstallApplicationUseCaseImpl", "Called uid=$uid, container=$container")
        // The policy is enabled before the attempt; because runCatching captures any failure,
        // setLocked below runs on success and on error alike, and getOrThrow then rethrows the
        // captured error after the policy is locked.
        appsManagementRestrictionsPolicy.setEnabled(container)
        runCatching {
            uninstallIfAllowed(uid, container)
        }.also {
            appsManagementRestrictionsPolicy.setLocked(container)
        }.getOrThrow()
    }

    private suspend fun uninstallIfAllowed(uid: String, container: Boolean) {
        // This check comes before any passcode reset or supervisor call, so a refused app leaves
        // the device untouched.
        if (checkIsAppActiveAdminUseCase(uid)) throw AppIsActiveAdminException("Cannot manage apps with active admin privileges")
        if (monitorInfo.isClosed && knoxInfo.isActive()) {
            deviceInfo.resetPasscode()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Logger.debug("UninstallApplicationUseCaseImpl", "[uninstallViaOwnerOrKnoxApi]")
                val ownerSupervisor = packageSupervisorFactory.createOrNull(PREFER_ANDROID_ENTERPRISE)!!
                // The block runs only when the owner attempt returned an error, which is bound to
                // it.
                uninstallWithSupervisor(ownerSupervisor, uid, container)?.let {
                    Logger.debug(
                        "UninstallApplicationUseCaseImpl",
                        "Owner api not working, trying to uninstall application via knox api",
                    )
                    val knoxSupervisor = packageSupervisorFactory.createOrNull(PREFER_KNOX)!!
                    val knoxResult = uninstallWithSupervisor(knoxSupervisor, uid, container)
                    // When the knox fallback fails too, the owner api error is reported
                    if (knoxResult != null) throw it
                }
            } else {
                uninstallWithResolvedStrategy(uid, container)
            }
        } else {
            uninstallWithResolvedStrategy(uid, container)
        }
    }

    private suspend fun uninstallWithResolvedStrategy(uid: String, container: Boolean) {
        // For example, a non-container uninstall on SDK 22 with zebra support picks PREFER_ZEBRA,
        // while the same request on SDK 23 picks PREFER_ANDROID_ENTERPRISE; container uninstalls
        // skip the passcode reset.
        val strategy = if (container) {
            PREFER_KNOX_PREMIUM
        } else {
            deviceInfo.resetPasscode()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && zebraInfo.isSupported()) {
                PREFER_ZEBRA
            } else {
                PREFER_ANDROID_ENTERPRISE
            }
        }
        packageSupervisorFactory.create(strategy).let {
            val result = uninstallWithSupervisor(it, uid, container)
            if (result != null) throw result
            return@uninstallWithResolvedStrategy
        }
    }

    /**
     * Returns null on success, or the logged error, letting callers choose between a fallback and
     * a throw.
     */
    private suspend fun uninstallWithSupervisor(
        supervisor: PackageSupervisor,
        uid: String,
        container: Boolean,
    ): Throwable? {
        return runCatching {
            supervisor.uninstallPackage(uid, container)
        }.also {
            it.exceptionOrNull()?.let { error ->
                Logger.warning(
                    "UninstallApplicationUseCaseImpl",
                    "Failed to uninstall application using ${supervisor::class.simpleName}",
                    error,
                )
            }
        }.exceptionOrNull()
    }
}
