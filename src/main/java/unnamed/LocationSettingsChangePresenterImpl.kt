/*
 * Asks the user to resolve location settings. It launches ResolveLocationSettingsActivity directly
 * when canPromptUser allows it, and otherwise shows a pending notice through the notification
 * presenter. dismiss cancels the location-change notification. canPromptUser decides from the
 * monitor's paused and closed state, Knox availability and version, and the overlay permission.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.location.presentation.view.ResolveLocationSettingsActivity
import ru.nortezo.mcc.notification.NotificationPresenter

class LocationSettingsChangePresenterImpl(
    val context: Context,
    val notificationPresenter: NotificationPresenter,
    val monitorInfo: MonitorInfo,
    val knoxInfo: KnoxInfo
) : LocationSettingsChangePresenter {

    override fun promptUser() {
        AppLogger.debug(TAG, "[promptUser] canUseActivity=${canPromptUser()}")

        if (canPromptUser()) {
            // The new-task flag is needed because the stored context is not known to be an
            // Activity.
            context.startActivity(
                Intent(context, ResolveLocationSettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } else {
            notificationPresenter.showPendingNotice()
        }
    }

    override fun dismiss() {
        notificationPresenter.cancelNotification(NotificationPresenterImpl.LOC_CHANGE_NOTIFICATION_ID)
    }

    /**
     * Paused always blocks. Closed alone is enough. Otherwise Knox 11 or later is required, plus
     * overlay permission on Q and above. For example, not paused, not closed, Knox 11 on Q without
     * overlay permission gives false.
     */
    fun canPromptUser(): Boolean = !monitorInfo.isPaused && (monitorInfo.isClosed ||
        (knoxInfo.isKnoxAvailable() && knoxInfo.knoxVersion() >= 11 &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(context))))

    private companion object {
        const val TAG = "LocationSettingsChangePresenterImpl"
    }
}
