package unnamed

import android.app.Notification
import android.app.Service

/**
 * Posts a service's own notification and makes the service a foreground service with it, as a
 * service started by startForegroundService must.
 */
object NotificationPoster {

    fun post(context: Service, id: Int, notification: Notification) {
        context.startForeground(id, notification)
    }
}
