/*
 * Installs, updates and uninstalls packages through a Knox ApplicationPolicy, either the
 * device-wide one or the one in the Knox container whose id KnoxInfo holds. Each operation first
 * opens policies for the package through PolicyManager and wraps the Knox call in a Result. It
 * then calls closeAll on those policies and only afterwards rethrows any failure with getOrThrow,
 * so cleanup runs on success and on error alike. A false return from a Knox call becomes an
 * IllegalStateException.
 */
package unnamed

import android.content.ComponentName
import android.content.Context

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.application.ApplicationPolicy

import ru.nortezo.mcc.AdminReceiver

internal class KnoxPackageSupervisorImpl(private val context: Context, private val knoxInfo: KnoxInfo, private val appRestrictionWrapper: PolicyManager) : ServiceCallback {
    /**
     * Stops when installation is disabled for uid; otherwise updates from apkPath if uid is
     * already installed, else installs apkPath; flag is not read.
     */
    override suspend fun installPackage(uid: String, apkPath: String, useKnox: Boolean, flag: Boolean) {
        // Opened before the try so that closeAll below receives it whatever the outcome.
        val scopedPolicy = appRestrictionWrapper.createEnsuredPolicies(context, admin, uid)
        try {
            Result.success(applicationPolicy(useKnox).run {
                if (!getApplicationInstallationEnabled(uid)) {
                    "app installation is disabled for $uid".let {
                        AppLogger.info("KnoxPackageSupervisorImpl",
                            "[install] $it")
                        // Thrown inside run, so the catch below stores it and it surfaces only
                        // after the policies are closed.
                        throw IllegalStateException(it)
                    }
                }
                // The if/else yields the Boolean from updateApplication or installApplication;
                // takeIf turns false into null, so throwInstallFailure runs.
                if (applicationPolicy(useKnox)
                        .isApplicationInstalled(uid)
                ) {
                    AppLogger.info("KnoxPackageSupervisorImpl",
                        "[install] application: $uid already installed, updating it")
                    applicationPolicy(useKnox)
                        .updateApplication(apkPath)
                } else {
                    AppLogger.info("KnoxPackageSupervisorImpl",
                        "[install] installing application: $uid")
                    applicationPolicy(useKnox)
                        .installApplication(
                            apkPath,
                            false
                        )
                }.takeIf { it }
                    ?: throwInstallFailure(uid)
            })
        } catch (t: Throwable) {
            // Catching Throwable stores every failure, cancellation included, and getOrThrow
            // rethrows it after closeAll.
            Result.failure(t)
        }.run { appRestrictionWrapper.closeAll(scopedPolicy); getOrThrow() }
    }

    /**
     * Always throws; this supervisor has no path for removing the latest update of a package.
     */
    override suspend fun uninstallLatestUpdate(packageName: String) {
        throw UnsupportedOperationException()
    }

    /**
     * Returns Nothing so it can sit after ?: where a Boolean is expected; it logs at error level,
     * while the other failure paths log at info.
     */
    private fun throwInstallFailure(packageName: String): Nothing {
        AppLogger.error("KnoxPackageSupervisorImpl",
            "[install] failed to install/update application: $packageName")
        throw IllegalStateException("Failed to install/update application: $packageName")
    }

    /**
     * Opens policies with createRestrictionPolicies rather than createEnsuredPolicies; flag is not
     * read.
     */
    override suspend fun uninstallPackage(packageName: String, useKnox: Boolean, flag: Boolean) {
        val policy = appRestrictionWrapper.createRestrictionPolicies(context, admin, packageName)
        try {
            Result.success(applicationPolicy(useKnox).uninstallApplication(packageName, false)
                .takeIf { it }
                ?: "failed to uninstall application: $packageName".let {
                    AppLogger.info("KnoxPackageSupervisorImpl",
                        "[uninstall] $it")
                    throw IllegalStateException(it)
                })
        } catch (t: Throwable) {
            Result.failure(t)
        }.run { appRestrictionWrapper.closeAll(policy); getOrThrow() }
    }

    /**
     * Not suspending; unlike installPackage it passes uid to the one-argument installApplication
     * and has no update branch.
     */
    override fun installPackageContainer(uid: String, useKnox: Boolean) {
        val scopedPolicy = appRestrictionWrapper.createEnsuredPolicies(context, admin, uid)
        try {
            Result.success(applicationPolicy(useKnox).run {
                if (!getApplicationInstallationEnabled(uid)) {
                    "app installation is disabled for $uid".let {
                        AppLogger.info("KnoxPackageSupervisorImpl",
                            "[install] $it")
                        throw IllegalStateException(it)
                    }
                }
                AppLogger.info("KnoxPackageSupervisorImpl",
                    "[install] installing application: $uid")
                applicationPolicy(useKnox).installApplication(uid)
                    .takeIf { it }
                    ?: throwInstallFailure(uid)
            })
        } catch (t: Throwable) {
            Result.failure(t)
        }.run { appRestrictionWrapper.closeAll(scopedPolicy); getOrThrow() }
    }

    /**
     * Resolved again from AdminReceiver on every access.
     */
    private val admin: ComponentName
        get() = AdminReceiver.getAdminComponent(context)

    /**
     * Looks the policy up again on every call: true picks the container's policy, false the
     * EnterpriseDeviceManager one.
     */
    private fun applicationPolicy(useKnox: Boolean): ApplicationPolicy = if (useKnox) knoxContainerManager().applicationPolicy
    else EnterpriseDeviceManager.getInstance(context).applicationPolicy

    /**
     * The container is selected by knoxInfo.containerId at the moment of the call.
     */
    private fun knoxContainerManager() =
        EnterpriseKnoxManager.getInstance(context).getKnoxContainerManager(knoxInfo.containerId)

    companion object
}
