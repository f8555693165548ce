package unnamed

import ru.nortezo.mcc.grayscreen.domain.model.DialogResult

/**
 * Shows a lifecycle phase in the background, as a progress notification instead of the gray
 * screen.
 */
interface BackgroundPresenter {

    /**
     * Shows the phase's caption with progress; returns once it is shown.
     */
    suspend fun startSession(caption: String)

    /**
     * Shows the error with a Retry action; returns the user's answer.
     */
    suspend fun handleError(throwable: Throwable): DialogResult

    /**
     * Removes the notification; returns once the service has stopped.
     */
    suspend fun finishSession()

    /**
     * Drops the callbacks still waiting for the service.
     */
    suspend fun hide()
}
