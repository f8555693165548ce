/*
 * Installs an APK for a uid through package supervisors made by the factory. The policy is marked
 * selected and the APK validated, then a route is chosen; the policy is marked visible whether or
 * not the install worked, and any failure is rethrown. With tryAllApi every supervisor is tried in
 * turn; otherwise the route depends on SDK level, monitor state and Knox availability.
 * installViaSupervisor turns each attempt into a nullable Throwable, and the route methods throw
 * it or fall back.
 */
package unnamed

import android.os.Build
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

internal class InstallApplicationUseCaseImpl(
    private val packageSupervisorFactory: PackageSupervisorFactory,
    private val apkValidator: ApkValidator,
    private val appsManagementRestrictionsPolicy: AppsManagementRestrictionsPolicy,
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo,
    private val deviceInfo: DeviceInfo,
    private val zebraInfo: ZebraInfo
) : InstallApplicationUseCase {

    override suspend fun install(uid: String, apkPath: String, container: Boolean, tryAllApi: Boolean) {
        Logger.d(TAG, "Called uid=$uid, apkPath=$apkPath, container=$container, tryAllApi=$tryAllApi")

        installInternal(uid, apkPath, container, tryAllApi)
    }

    private suspend fun installInternal(uid: String, apkPath: String, container: Boolean, tryAllApi: Boolean) {
        // setSelected runs first; setVisible runs in also, so it follows both success and failure
        // before getOrThrow rethrows.
        appsManagementRestrictionsPolicy.setSelected(container)

        runCatching {
            installWithFallback(uid, apkPath, container, tryAllApi)
        }.also {
            appsManagementRestrictionsPolicy.setVisible(container)
        }.getOrThrow()
    }

    private suspend fun installWithFallback(uid: String, apkPath: String, container: Boolean, tryAllApi: Boolean) {
        // An exception from validate stops the install before any supervisor is created, but
        // setVisible still runs.
        apkValidator.validate(uid, apkPath)

        when {
            tryAllApi -> {
                installViaAllAvailableApis(uid, apkPath, container)
            }

            else -> {
                // Runs on every path without tryAllApi; the non-container branch of
                // installViaMostSuitableApi calls it a second time.
                deviceInfo.resetPasscode()

                when {
                    // Below API 23 the Knox route is never taken, even with a closed monitor and
                    // Knox available.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                        installViaMostSuitableApi(uid, apkPath, container)
                    }

                    // Both must hold; a closed monitor without Knox falls through to
                    // installViaMostSuitableApi.
                    monitorInfo.isClosed && knoxInfo.isKnoxAvailable() -> {
                        installViaOwnerOrKnoxApi(uid, apkPath, container)
                    }

                    else -> {
                        installViaMostSuitableApi(uid, apkPath, container)
                    }
                }
            }
        }
    }

    @Suppress("SwallowedException")
    private suspend inline fun installViaAllAvailableApis(uid: String, apkPath: String, container: Boolean) {
        val exceptions = mutableListOf<Throwable>()
        // Supervisors are tried in the order createAll returns them; the return in the inline
        // forEach leaves this whole method on the first success.
        packageSupervisorFactory.createAll().forEach { packageSupervisor ->
            // Stops at the first supervisor that installs the application
            val installError = installViaSupervisor(packageSupervisor, uid, apkPath, container) ?: return

            exceptions.add(installError)
        }

        // If createAll yields no supervisors the list stays empty and the method returns without
        // error. The message names only the uid.
        if (exceptions.isNotEmpty()) {
            error("Failed to install $uid via all available apis")
        }
    }

    private suspend inline fun installViaMostSuitableApi(uid: String, apkPath: String, container: Boolean) {
        // A container install always gets PREFER_KNOX_PREMIUM; otherwise PREFER_ZEBRA applies only
        // to a Zebra device below API 23. For example, a non-Zebra device on API 22 gets
        // PREFER_ANDROID_ENTERPRISE.
        val packageSupervisor = packageSupervisorFactory.create(
            when {
                container -> FrameworkApiResolutionStrategy.PREFER_KNOX_PREMIUM
                else -> {
                    deviceInfo.resetPasscode()
                    when {
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                            if (zebraInfo.isZebraDevice()) {
                                FrameworkApiResolutionStrategy.PREFER_ZEBRA
                            } else {
                                FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE
                            }
                        }

                        else -> FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE
                    }
                }
            }
        )

        installViaSupervisor(packageSupervisor, uid, apkPath, container)?.let { throw it }
    }

    @Suppress("SwallowedException")
    private suspend inline fun installViaOwnerOrKnoxApi(uid: String, apkPath: String, container: Boolean) {
        Logger.i(TAG, "[installViaOwnerOrKnoxApi]")

        // A null from createOrNull becomes a NullPointerException here.
        val androidEnterprisePackageSupervisor =
            packageSupervisorFactory.createOrNull(FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE)!!
        val androidEnterpriseError = installViaSupervisor(
            packageSupervisor = androidEnterprisePackageSupervisor,
            uid = uid,
            apkPath = apkPath,
            container = container
        ) ?: return

        val knoxPackageSupervisor =
            packageSupervisorFactory.createOrNull(FrameworkApiResolutionStrategy.PREFER_KNOX)!!
        // Reached only after the Android Enterprise attempt failed; if Knox also fails, the
        // Android Enterprise error is thrown and the Knox error is only logged.
        installViaSupervisor(packageSupervisor = knoxPackageSupervisor, uid = uid, apkPath = apkPath, container = container)
            ?.let { throw androidEnterpriseError }
    }

    /**
     * Returns null on success, or the caught Throwable after logging it with the supervisor's
     * class name.
     */
    private suspend inline fun installViaSupervisor(
        packageSupervisor: PackageSupervisor,
        uid: String,
        apkPath: String,
        container: Boolean
    ): Throwable? {
        return runCatching {
            packageSupervisor.installPackage(uid, apkPath, container)
        }.onFailure { exception ->
            Logger.i(TAG, "Failed to install application using ${packageSupervisor::class.simpleName}", exception)
        }.exceptionOrNull()
    }

    private companion object {

        private const val TAG: String = "InstallApplicationUseCaseImpl"
    }
}
