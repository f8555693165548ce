/*
 * Shows a status notification for a running phase, built from the caption and error extras of each
 * start intent. Without an error it shows indeterminate progress; with one it swaps the icon and
 * text and adds a retry action that restarts this same service with retry set. Each start posts
 * the notification and then invokes completionCallback, and a retry start also passes RETRY to
 * retryCallback. Both callbacks live in the companion, so they are shared process-wide and are
 * heard only if set before the service starts.
 */
package ru.nortezo.mcc.grayscreen.presentation.view

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import ru.nortezo.mcc.R
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult

import unnamed.Logger
import unnamed.NotificationPoster

class LifecyclePhaseForegroundService : Service() {
    companion object {
        var retryCallback: ((DialogResult) -> Unit)? = null
        /**
         * Invoked after every notification post and again in onDestroy, so a listener can be
         * called more than once.
         */
        var completionCallback: (() -> Unit)? = null
    }

    /**
     * Binding is refused, so callers can only start the service.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        Logger.debug("LifecyclePhaseForegroundService", "[onCreate]")
    }

    override fun onDestroy() {
        super.onDestroy()

        Logger.debug("LifecyclePhaseForegroundService", "[onDestroy]")
        completionCallback?.invoke()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Falls back to the default caption when the intent is null, as on a sticky restart, or
        // when the extra is absent.
        val caption = intent?.getStringExtra("caption") ?: "Set up in progress"
        val error = intent?.getStringExtra("error")
        // Null when the intent is null, which is why it is compared with true below.
        val retry = intent?.getBooleanExtra("retry", false)

        Logger.debug("LifecyclePhaseForegroundService", "[onStartCommand] caption=$caption error=$error retry=$retry")

        // Channels exist only from API 26; creating one again with the same ID leaves the existing
        // channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                "notification_channel_background_lifecycle",
                "lifecycle",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            serviceChannel.setShowBadge(false)
            (applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(serviceChannel)
        }

        Logger.debug("LifecyclePhaseForegroundService", "[createNotification] $caption $error")

        val builder = NotificationCompat.Builder(applicationContext, "notification_channel_background_lifecycle")
            .setSmallIcon(R.drawable.ic_round_grayscreen_24)
            .setContentTitle(getString(R.string.appName))
            .setContentText(caption)
            .setPriority(NotificationCompat.PRIORITY_LOW)

        if (error == null) {
            // Indeterminate progress while the phase is running
            builder.setProgress(0, 0, true)
        } else {
            builder.setSmallIcon(R.drawable.ic_center_focus_black_24dp)
                .setContentText(error)
                .addAction(
                    R.drawable.ic_autorenew_black_24dp,
                    applicationContext.getString(R.string.kme_action_error_retry),
                    PendingIntent.getService(
                        applicationContext,
                        0,
                        Intent(applicationContext, LifecyclePhaseForegroundService::class.java)
                            .putExtra("caption", caption)
                            .putExtra("retry", true),
                        getPendingIntentFlags()
                    )
                )
        }

        val notification = builder.build()

        // Reusing ID 20 replaces the previous notification instead of adding another.
        NotificationPoster.post(this, 20, notification)
        completionCallback?.invoke()

        if (retry == true) {
            retryCallback?.invoke(DialogResult.RETRY)
        }

        // After a kill the system may restart the service with a null intent, which gives the
        // default caption and no retry.
        return Service.START_STICKY
    }

    private fun getPendingIntentFlags(): Int {
        var flags = PendingIntent.FLAG_UPDATE_CURRENT

        // From API 31 a PendingIntent must state its mutability, so this one is marked mutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags or PendingIntent.FLAG_MUTABLE
        }

        return flags
    }
}
