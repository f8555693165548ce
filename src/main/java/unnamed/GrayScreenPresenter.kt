package unnamed

import ru.nortezo.mcc.grayscreen.domain.model.DialogResult

/**
 * The gray screen shown while a lifecycle job (wipe, disable, provisioning) runs in the
 * foreground: its session, the error dialog whose answer decides the next step, and its end.
 */
interface GrayScreenPresenter {

    suspend fun startSession(
        caption: String,
        cancellationAllowed: Boolean,
        isInteractive: Boolean,
        retryAction: () -> Unit,
        abortWorkAction: () -> Unit,
    )

    suspend fun handleError(
        throwable: Throwable,
        allowSkipOnServerErrors: Boolean,
        cancellationAllowed: Boolean,
        inKme: Boolean,
    ): DialogResult

    suspend fun handleRebootFailure()

    suspend fun shutdown()

    suspend fun hide()

    /** Asks the user to activate the device admin; the refusal, or null once it is active. */
    suspend fun requestDeviceAdmin(): Throwable?

    /** Asks the user for runtime permissions; the screen's error, or null once the user answered. */
    suspend fun requestPermissions(permissions: List<String>): Throwable?

    /** Asks for background location, with its explanation first. */
    suspend fun requestBackgroundPermissions(permissions: List<String>): Throwable?

    /** Asks for the permissions, then hands [onResult] the [check]'s verdict. */
    suspend fun requestPermissionsAndWait(
        permissions: List<String>,
        check: () -> Throwable?,
        onResult: (Throwable?) -> Unit,
    )

    /** Asks the user for the 'Overlay' permission in its settings; the screen's error, or null once the user is back. */
    suspend fun requestOverlayPermission(): Throwable?

    /** Asks the system to exclude this app from battery optimisations; the screen's error, or null once answered. */
    suspend fun requestExclusion(): Throwable?

    /** Asks the user for 'All files access' in its settings; the screen's error, or null once the user is back. */
    suspend fun requestAllFilesAccess(): Throwable?

    /** Asks the user for 'Install unknown apps' in its settings; the screen's error, or null once the user is back. */
    suspend fun waitForUnknownSourcesPermission(): Throwable?

    /** Asks the user for 'Modify System Settings' in its settings; the screen's error, or null once the user is back. */
    suspend fun requestWriteSettingsPermission(): Throwable?

    /** Shows the enrolment's user agreement; the refusal, or null once the user accepted it. */
    suspend fun acceptUserAgreement(): Throwable?

    /** Opens a settings screen for the user and returns when the user comes back. */
    suspend fun openScreen(screen: PresenterScreen)

    enum class PresenterScreen { LOCATION_SETTINGS }
}
