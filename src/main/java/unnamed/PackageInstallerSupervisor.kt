/*
 * Installs, uninstalls and rolls back the latest update of packages through the platform
 * PackageInstaller, suspending until the result broadcast arrives. Each public operation is
 * wrapped in a PackageOperation and handed to runOperation. runOperation registers a
 * PackageInstallReceiver under a fresh random action, creates policies for the target through the
 * PolicyManager, starts the operation with a PendingIntent carrying that action, and awaits the
 * receiver's CompletableDeferred. The policies are closed in a finally block, the receiver is
 * unregistered, and any status other than success is thrown as an exception.
 */
package unnamed

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.content.pm.PackageInstaller.SessionParams
import android.content.pm.PackageManager
import android.content.pm.VersionedPackage
import android.os.Build

import java.io.FileInputStream
import java.util.UUID

import kotlinx.coroutines.CompletableDeferred

import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.applications.framework.installer.PackageOperation
import ru.nortezo.mcc.applications.model.exception.UpdateIncompatibleException

internal class PackageInstallerSupervisor(
    private val context: Context,
    private val appRestrictionWrapper: PolicyManager
) : PackageSupervisor {
    /**
     * ignoreValidation is handed to runOperation as allowUserAction.
     */
    override suspend fun installPackage(packageName: String, apkPath: String, force: Boolean, ignoreValidation: Boolean) {
        packageName.let {
            PackageOperation.Install(it, apkPath)
        }.run { runOperation(this, ignoreValidation) }
    }

    override suspend fun uninstallPackage(packageName: String, retry: Boolean, ignoreValidation: Boolean) {
        packageName.let {
            PackageOperation.Uninstall(it)
        }.run { runOperation(this, ignoreValidation) }
    }

    /**
     * Container installs are not supported, so this always throws UnsupportedOperationException.
     */
    override fun installPackageContainer(packageName: String, container: Boolean): Unit =
        throw UnsupportedOperationException()

    /**
     * A rollback always passes false for allowUserAction.
     */
    override suspend fun uninstallLatestUpdate(packageName: String) {
        packageName.let {
            PackageOperation.UninstallLatestUpdate(it)
        }.run { runOperation(this, false) }
    }

    suspend fun runOperation(packageOperation: PackageOperation, allowUserAction: Boolean) {
        Logger.instance
            .debug(TAG, "packageOperation=$packageOperation, allowUserAction=$allowUserAction")

        // A random UUID gives this call its own action, so concurrent operations register
        // different filters and do not complete each other's deferred.
        val callbackAction = UUID.randomUUID().toString()
        val completableDeferred = CompletableDeferred<Unit>()
        // The receiver holds the deferred that the await calls below wait on; its status,
        // statusMessage and otherPackageName are read afterwards.
        val receiver = PackageInstallReceiver(completableDeferred, allowUserAction)
        // From API 33 (TIRAMISU) the receiver is registered with RECEIVER_EXPORTED; on earlier
        // versions null is passed for the flag.
        context.registerReceiverCompat(
            receiver,
            IntentFilter(callbackAction),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Context.RECEIVER_EXPORTED else null
        )

        with(packageOperation) {
            when (this) {
                is PackageOperation.Install -> {
                    // The policies are created before the session starts and closed in finally, so
                    // they are released on success, failure or cancellation of the await.
                    val restrictions = appRestrictionWrapper.createEnsuredPolicies(context, adminComponent, uid)
                    try {
                        installApkFile(uid, apkPath, callbackAction)
                        // Suspends until the result broadcast for the session committed in
                        // installApkFile completes the deferred.
                        completableDeferred.await()
                    } finally {
                        appRestrictionWrapper.closeAll(restrictions)
                    }
                }
                is PackageOperation.Uninstall -> {
                    val restrictions = appRestrictionWrapper.createRestrictionPolicies(context, adminComponent, uid)
                    try {
                        // Uninstalls use request code 0; the PendingIntents still differ because
                        // each one carries its own action.
                        packageInstaller.uninstall(uid, createCallbackIntent(0, callbackAction).intentSender)
                        completableDeferred.await()
                    } finally {
                        appRestrictionWrapper.closeAll(restrictions)
                    }
                }
                is PackageOperation.UninstallLatestUpdate -> {
                    // A versioned uninstall needs API 26 (O), so older devices throw before any
                    // policies are created.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        throw UnsupportedOperationException("26 sdk version required")
                    }

                    val restrictions = appRestrictionWrapper.createRestrictionPolicies(context, adminComponent, uid)
                    try {
                        // VERSION_CODE_HIGHEST selects the highest installed version code of the
                        // package for removal.
                        packageInstaller.uninstall(
                            VersionedPackage(uid, PackageManager.VERSION_CODE_HIGHEST),
                            createCallbackIntent(0, callbackAction).intentSender
                        )
                        completableDeferred.await()
                    } finally {
                        appRestrictionWrapper.closeAll(restrictions)
                    }
                }
            }
        }
        // The receiver is unregistered after the awaited branch returns and before its status is
        // inspected.
        context.unregisterReceiver(receiver)

        if (receiver.status != PackageInstaller.STATUS_SUCCESS) {
            // The platform reason DELETE_FAILED_DEVICE_POLICY_MANAGER is replaced by a readable
            // text; other messages pass through unchanged.
            val details =
                when (val value = receiver.statusMessage) {
                    "DELETE_FAILED_DEVICE_POLICY_MANAGER" -> "Cannot manage app with admin privileges"
                    else -> value
                }

            // Maps the numeric status to its constant name for the log and the exception; an
            // unknown code such as 42 falls back to "42".
            val statusString =
                when (receiver.status) {
                    PackageInstaller.STATUS_SUCCESS -> "STATUS_SUCCESS"
                    PackageInstaller.STATUS_FAILURE -> "STATUS_FAILURE"
                    PackageInstaller.STATUS_FAILURE_BLOCKED -> "STATUS_FAILURE_BLOCKED"
                    PackageInstaller.STATUS_FAILURE_ABORTED -> "STATUS_FAILURE_ABORTED"
                    PackageInstaller.STATUS_FAILURE_INVALID -> "STATUS_FAILURE_INVALID"
                    PackageInstaller.STATUS_FAILURE_CONFLICT -> "STATUS_FAILURE_CONFLICT"
                    PackageInstaller.STATUS_FAILURE_STORAGE -> "STATUS_FAILURE_STORAGE"
                    PackageInstaller.STATUS_FAILURE_INCOMPATIBLE -> "STATUS_FAILURE_INCOMPATIBLE"
                    PackageInstaller.STATUS_PENDING_USER_ACTION -> "STATUS_PENDING_USER_ACTION"
                    else -> "${receiver.status}"
                }

            Logger.instance
                .error(
                    TAG,
                    """operation $packageOperation failed,
                        |result code: ${receiver.status},
                        |readable result code: $statusString,
                        |extra status message: ${receiver.statusMessage},
                        |readable details=$details,
                        |other package name=${receiver.otherPackageName}""".trimMargin()
                )

            // For example, a failed Uninstall with STATUS_FAILURE and the rewritten details gives
            // "Operation Uninstall failed, result code STATUS_FAILURE, details=Cannot manage app
            // with admin privileges"; empty details leave out the suffix.
            val message = buildString {
                append("Operation ${packageOperation::class.simpleName} failed, result code ").append(statusString)
                if (details.isNotEmpty()) {
                    append(", details=").append(details)
                }
            }
            // Only details containing INSTALL_FAILED_UPDATE_INCOMPATIBLE raise
            // UpdateIncompatibleException, so callers can catch that case apart from the
            // IllegalStateException raised for every other failure.
            throw if (details.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE")) {
                UpdateIncompatibleException(message)
            } else {
                IllegalStateException(message)
            }
        }
    }

    /**
     * Resolved again on each access rather than cached; the same holds for packageInstaller below.
     */
    val adminComponent: ComponentName
        get() = AdminReceiver.getAdminComponent(context)

    val packageInstaller: PackageInstaller
        get() = context.packageManager.packageInstaller


    /**
     * Streams the APK into a new full-install session for packageName and commits it. The call
     * returns once the commit is issued, and the result arrives later as a broadcast with
     * callbackAction.
     */
    fun installApkFile(packageName: String, apkPath: String, callbackAction: String) {
        val inputStream = FileInputStream(apkPath)
        val packageInstaller = packageInstaller
        val sessionId =
            packageInstaller.createSession(
                SessionParams(SessionParams.MODE_FULL_INSTALL).apply {
                    setAppPackageName(packageName)
                }
            )

        packageInstaller.openSession(sessionId).run {
            // The callback action doubles as the session write name; offset 0 with length -1
            // writes from the start with the total size left unknown.
            val outputStream = openWrite(callbackAction, 0L, -1L)
            // Copies in 64 KiB chunks until read returns -1 at end of file.
            val buf = ByteArray(65536)

            var n: Int
            while (true) {
                n = inputStream.read(buf)
                if (n == -1) {
                    break
                }
                outputStream.write(buf, 0, n)
            }
            // fsync flushes the written bytes into the session, and both streams are closed before
            // commit.
            fsync(outputStream)
            inputStream.close()
            outputStream.close()
            // The session id serves as the request code here, unlike the 0 used for uninstalls.
            commit(createCallbackIntent(sessionId, callbackAction).intentSender)
        }
    }

    /**
     * Builds a broadcast PendingIntent whose Intent carries callbackAction and is limited to this
     * app's package, so it reaches the receiver registered in runOperation.
     */
    fun createCallbackIntent(requestCode: Int, callbackAction: String): PendingIntent {
        // From API 31 (S) a mutability flag is required; FLAG_MUTABLE lets the installer add its
        // status extras when it sends the intent.
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else {
                0
            }
        val intent =
            Intent(callbackAction).setPackage(
                context.packageName
            )

        return PendingIntent.getBroadcast(context, requestCode, intent, flags)
    }

    private companion object {
        private const val TAG = "OwnerPackageSupervisorImpl"
    }
}
