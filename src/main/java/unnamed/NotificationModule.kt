/*
 * Builds the notifier callbacks as a ShortcutSupervisorImpl from the given context, Base64
 * utilities and notification presenter, with a new instance on each call.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.notification.NotificationPresenter
import ru.nortezo.mcc.util.base64.Base64Utils

class NotificationModule {
    fun createNotifier(
        context: Context,
        base64Utils: Base64Utils,
        notificationPresenter: NotificationPresenter,
    ): Callbacks {
        return ShortcutSupervisorImpl(
            context = context,
            base64Utils = base64Utils,
            notificationPresenter = notificationPresenter,
        )
    }
}
