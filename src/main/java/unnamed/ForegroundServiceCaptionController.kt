/*
 * Shows lifecycle progress and errors through LifecyclePhaseForegroundService and turns each
 * request into a suspending call. The controller and the service share two static callback slots
 * on the service: completionCallback for session start and stop, and retryCallback for the user's
 * answer to an error dialog. Each suspending method sets its slot, sends an intent or stop
 * request, awaits a CompletableDeferred that the callback completes, then clears the slot. hide
 * clears both slots. Each slot holds one callback, so a second pending call of the same kind
 * replaces the first one's callback.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import kotlinx.coroutines.CompletableDeferred
import ru.nortezo.mcc.R
import ru.nortezo.mcc.device.model.control.WipeDeviceException
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.presentation.view.LifecyclePhaseForegroundService
import ru.nortezo.mcc.lifecycle.disable.domain.model.AdminDeactivationFailedException
import ru.nortezo.mcc.lifecycle.disable.domain.model.AdminUnlockFailedException
import ru.nortezo.mcc.lifecycle.disable.domain.model.AssignmentsNotRemovedException
import ru.nortezo.mcc.lifecycle.disable.domain.model.CorporateKnoxLicenseDeactivationException
import ru.nortezo.mcc.lifecycle.disable.domain.model.DefaultProtectionDeactivationException
import ru.nortezo.mcc.lifecycle.disable.domain.model.FailedToDeInitMonitorException
import ru.nortezo.mcc.lifecycle.disable.domain.model.MonitorComponentsNotDisabledException
import ru.nortezo.mcc.lifecycle.disable.domain.model.MonitorServiceShutdownException
import ru.nortezo.mcc.lifecycle.disable.domain.model.MonitorUninstallException
import ru.nortezo.mcc.lifecycle.init.model.DefaultProtectionActivationException
import ru.nortezo.mcc.lifecycle.init.model.MonitorServiceStartException
import ru.nortezo.mcc.lifecycle.init.model.MonitorVersionNotSavedException
import ru.nortezo.mcc.lifecycle.upgrade.domain.model.AssignableEntitiesCacheNotClearedException
import ru.nortezo.mcc.lifecycle.upgrade.domain.model.AssignableHoldersMigrationException
import ru.nortezo.mcc.lifecycle.upgrade.domain.model.MonitorConfigMigrationException
import ru.nortezo.mcc.lifecycle.upgrade.domain.model.MonitorUpgradeNotSupportedException

class ForegroundServiceCaptionController(
    private val context: Context,
) : BackgroundPresenter {

    /**
     * Set by startSession and re-sent by handleError, so the error screen keeps the current
     * caption.
     */
    private var caption = ""

    override suspend fun finishSession() {
        val finished = CompletableDeferred<Unit>()
        // The callback is installed before stopService so that a signal from the service cannot
        // arrive while the slot is still empty, which would leave the await below pending.
        LifecyclePhaseForegroundService.completionCallback = {
            finished.complete(Unit)
        }

        val intent = Intent(context, LifecyclePhaseForegroundService::class.java)
        context.stopService(intent)
        // Suspends until the service signals that it has finished.
        finished.await()
        // Not reached if the await is cancelled; hide resets the slots in that case.
        LifecyclePhaseForegroundService.completionCallback = null
    }

    /**
     * Stores the caption, then suspends until the service reports through completionCallback.
     */
    override suspend fun startSession(caption: String) {
        this.caption = caption
        val finished = CompletableDeferred<Unit>()
        LifecyclePhaseForegroundService.completionCallback = {
            finished.complete(Unit)
        }

        val intent = buildCaptionIntent(caption)
        // From Android O (API 26), startForegroundService is used to start the service, and the
        // service must then promote itself to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
        // Completes only when the service invokes completionCallback; if the service never does,
        // this call stays suspended.
        finished.await()
        LifecyclePhaseForegroundService.completionCallback = null
    }

    /**
     * Drops both callbacks so that any deferred still pending is no longer reachable from the
     * service.
     */
    override suspend fun hide() {
        LifecyclePhaseForegroundService.completionCallback = null
        LifecyclePhaseForegroundService.retryCallback = null
    }

    /**
     * Returns the DialogResult that the service passes to retryCallback.
     */
    override suspend fun handleError(throwable: Throwable): DialogResult {
        val result = CompletableDeferred<DialogResult>()
        // Installed before the intent is sent, for the same reason as in finishSession.
        LifecyclePhaseForegroundService.retryCallback = { dialogResult ->
            result.complete(dialogResult)
        }
        // The when takes the first matching type and falls back to error_internal for any other
        // throwable. For example, MonitorUninstallException sends error_monitor_not_uninstalled.
        // WifiSettingsMessageException is the only case whose message is formatted into its
        // string.
        val intent = buildCaptionIntent(caption).putExtra(
            "error",
            when (val e = throwable) {
                is AdminDeactivationFailedException -> context.getString(R.string.error_admin_not_revoked)
                is AdminUnlockFailedException -> context.getString(R.string.error_admin_unlock_failed)
                is AssignableEntitiesCacheNotClearedException -> context.getString(R.string.error_monitor_config_migration_failed)
                is AssignableHoldersMigrationException -> context.getString(R.string.error_monitor_holders_migration_failed)
                is AssignmentsNotRemovedException -> context.getString(R.string.error_assignments_not_removed)
                is CorporateKnoxLicenseDeactivationException -> context.getString(R.string.error_corporate_knox_key_not_deactivated)
                is DefaultProtectionDeactivationException -> context.getString(R.string.error_device_protection_policies_not_removed)
                is FailedToDeInitMonitorException -> context.getString(R.string.error_monitor_deinitialization_failed)
                is WifiSettingsMessageException -> context.getString(R.string.error_wifi_connection, e.message)
                is MonitorComponentsNotDisabledException -> context.getString(R.string.error_monitor_components_have_not_been_disabled_error)
                is MonitorConfigMigrationException -> context.getString(R.string.error_monitor_config_migration_failed)
                is MonitorServiceShutdownException -> context.getString(R.string.error_monitor_service_shutdown_failed)
                is MonitorServiceStartException -> context.getString(R.string.error_monitor_service_not_started)
                is MonitorUninstallException -> context.getString(R.string.error_monitor_not_uninstalled)
                is MonitorUpgradeNotSupportedException -> context.getString(R.string.error_monitor_upgrade_not_supported)
                is DefaultProtectionActivationException -> context.getString(R.string.error_device_protection_policies_not_applied)
                is MonitorVersionNotSavedException -> context.getString(R.string.error_monitor_version_not_saved)
                is WipeDeviceException -> context.getString(R.string.error_device_not_wiped)
                else -> context.getString(R.string.error_internal)
            },
        )
        // The caption and error travel together in one intent, so the service receives both at
        // once.
        context.startService(intent)
        val value = result.await()
        // Runs only after the user answers; if the await is cancelled, hide is what clears this
        // slot.
        LifecyclePhaseForegroundService.retryCallback = null
        return value
    }

    /**
     * Both intent builders use this helper, so they share the "caption" extra key.
     */
    private fun buildCaptionIntent(caption: String) =
        Intent(context, LifecyclePhaseForegroundService::class.java)
            .putExtra("caption", caption)
}
