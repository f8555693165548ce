package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ru.nortezo.mcc.R

/**
 * Builds the monitor's ongoing service notification on the service channel, as the presenter's
 * createNotification does. For the lock screen (the direct-boot service runs before the user
 * unlocks) it is shown in full there.
 */
class NotificationBuilder(private val context: Context) {

    fun build(lockScreen: Boolean): Notification {
        val id = "notification_channel_service"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(id, context.getString(R.string.channel_service), NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false)
            NotificationManagerCompat.from(context).createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(context, id)
            .setSmallIcon(R.drawable.ic_nav_home)
            .setContentTitle(context.getString(R.string.app_title))
            .setContentText(context.getString(R.string.service_watch))
            .setPriority(NotificationCompat.PRIORITY_LOW)
        if (lockScreen) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }
        return builder.build()
    }
}
