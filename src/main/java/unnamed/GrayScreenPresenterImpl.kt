package unnamed

import android.content.Context
import ru.nortezo.mcc.R
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResultData
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException

/**
 * The gray screen side of a lifecycle job: opens GrayActivity for the session and sends it the
 * commands on [commands], waiting for each one's result.
 */
class GrayScreenPresenterImpl(
    internal val context: Context,
    val wipeReset: WipeDeviceUseCase,
    val commands: GrayScreenCommandChannel,
) : GrayScreenPresenter {

    override suspend fun startSession(
        caption: String,
        cancellationAllowed: Boolean,
        isInteractive: Boolean,
        retryAction: () -> Unit,
        abortWorkAction: () -> Unit,
    ) {
        LogDispatcher.debug(TAG, "[startSession] caption=$caption")
        showGrayScreen(enabled = true)
    }

    /**
     * The error is shown in the warning dialog, whose OK and Retry answers decide what the job does
     * next (OK when the dialog gives none).
     */
    override suspend fun handleError(
        throwable: Throwable,
        allowSkipOnServerErrors: Boolean,
        cancellationAllowed: Boolean,
        inKme: Boolean,
    ): DialogResult {
        // A server error reads as its MdmErrorMessageMapper text; another error as its own message, or error_internal.
        val message = throwable.message?.takeIf { throwable !is MdmServerException }
            ?: MdmErrorMessageMapper().toErrorMessage(ExceptionToErrorStateMapper().map(throwable), context)
        val result = runCommand(GrayScreenCommand.ShowWarningDialog(message, context.getString(android.R.string.ok)))
        return (result.resultData as? GrayScreenCommandResultData.Dialog)?.result ?: DialogResult.OK
    }

    override suspend fun handleRebootFailure() {
        runCommand(GrayScreenCommand.ShowErrorDialog(context.getString(R.string.reboot_failed)))
    }

    override suspend fun shutdown() = showGrayScreen(enabled = false)

    override suspend fun hide() = showGrayScreen(enabled = false)

    override suspend fun requestDeviceAdmin(): Throwable? = runCommand(GrayScreenCommand.AdminRequest).result

    override suspend fun requestPermissions(permissions: List<String>): Throwable? =
        runCommand(GrayScreenCommand.PermissionsRequest(permissions)).result

    override suspend fun requestBackgroundPermissions(permissions: List<String>): Throwable? =
        runCommand(GrayScreenCommand.LocationPermissionRequest(permissions, context.getString(R.string.permission_background_location_description))).result

    override suspend fun requestPermissionsAndWait(
        permissions: List<String>,
        check: () -> Throwable?,
        onResult: (Throwable?) -> Unit,
    ) = onResult(requestPermissions(permissions) ?: check())

    override suspend fun requestOverlayPermission(): Throwable? = runCommand(GrayScreenCommand.OverlayRequest).result

    override suspend fun requestExclusion(): Throwable? = runCommand(GrayScreenCommand.DisableBatteryOptimization).result

    override suspend fun requestAllFilesAccess(): Throwable? = runCommand(GrayScreenCommand.FilesAccessRequest).result

    override suspend fun waitForUnknownSourcesPermission(): Throwable? =
        runCommand(GrayScreenCommand.UnknownAppsPermissionsRequest).result

    override suspend fun requestWriteSettingsPermission(): Throwable? =
        runCommand(GrayScreenCommand.SystemSettingsPermissionRequest).result

    override suspend fun acceptUserAgreement(): Throwable? = runCommand(GrayScreenCommand.UserAgreementRequest).result

    override suspend fun openScreen(screen: GrayScreenPresenter.PresenterScreen) {
        runCommand(GrayScreenCommand.ShowApplicationSettings(R.string.permission_background_location_description))
    }

    private suspend fun runCommand(command: GrayScreenCommand): GrayScreenCommandResult {
        return suspendCancellableCoroutine { continuation ->
            val subscription = commands.resultFlow
                .filter { it.command == command }
                .firstOrError()
                .subscribe({ continuation.resume(it) }, { continuation.resumeWithException(it) })
            continuation.invokeOnCancellation { subscription.dispose() }
            commands.sendCommand(command)
        }
    }

    /** Returns once the screen has taken the start intent. */
    private suspend fun showGrayScreen(enabled: Boolean) = withContext(Dispatchers.Main) {
        ShowGrayScreenCoroutine(this@GrayScreenPresenterImpl, context.packageName, enabled, false).run()
    }

    private companion object {
        const val TAG = "GrayScreenPresenterImpl"
    }
}
