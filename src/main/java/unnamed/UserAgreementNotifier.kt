/*
 * Shows an ongoing notification and opens the user agreement screen while the stored agreement
 * asks to notify, and cancels the notification once it no longer does. A service's creation swaps
 * in its context and refreshes on an IO coroutine scope, and the service's destruction cancels the
 * notification. notify saves the new agreement first and then refreshes, so updateNotification
 * reads the agreement just stored.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import ru.nortezo.mcc.R
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity

class UserAgreementNotifier(
    context: Context,
    val repository: UserAgreementRepository,
) : ServiceLifecycleListener {
    /**
     * This is mutable so onServiceCreate can replace the constructor context with the service's.
     * Later notifications and activity starts use the replacement.
     */
    internal var context: Context = context
    /**
     * Created once per notifier. onServiceCreate launches refreshes here, so repository reads run
     * on the IO dispatcher.
     */
    internal val scope = CoroutineUtils.createScope("UserAgreementNotifier", Dispatchers.IO)

    override fun onServiceCreate(context: Context) {
        this.context = context
        scope.launch {
            updateNotification()
        }
    }

    override fun onServiceDestroy(context: Context) {
        cancelNotification(context)
    }

    /**
     * There is nothing to wait for: launched refreshes are not tracked, so join returns at once.
     */
    override fun join() {
        // do nothing
    }

    fun updateNotification() {
        Logger.warn(TAG, "[update()] ")
        // A missing agreement leaves any notification that is already shown in place.
        val userAgreement = repository.get()
        if (userAgreement == null) {
            Logger.warn(TAG, "Got nullable user agreement")
            return
        } else {
            Logger.debug(TAG, "update EULA notification id=${userAgreement.id} userAgreement.isNotify = ${userAgreement.isNotify}")
            if (userAgreement.isNotify) {
                // The notification is built only for an agreement that is not an enrolment one.
                // The activity below is started whenever isNotify is true, whether or not it is
                // enrolment.
                if (!userAgreement.isEnroll()) {
                    // Get an instance of the NotificationManager service
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val builder: Notification.Builder =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // The user-visible name of the channel.
                            val name = context.getString(R.string.notification_channel_id)

                            val importance = NotificationManager.IMPORTANCE_DEFAULT
                            val mChannel = NotificationChannel(
                                NOTIFICATION_CHANNEL_ID,
                                name,
                                importance
                            )
                            // A null sound keeps the channel silent. Android applies channel
                            // settings such as sound only when the channel is first created, not
                            // to a channel that already exists.
                            mChannel.setSound(null, null)

                            // Configure the notification channel.
                            mChannel.setShowBadge(false)

                            notificationManager.createNotificationChannel(mChannel)
                            Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                        } else {
                            // Before API 26 there are no channels, so the builder takes only the
                            // context.
                            Notification.Builder(context)
                        }

                    builder.setSmallIcon(R.drawable.notification_logo)
                    builder.setContentText(context.getString(R.string.push_user_agreement_text))
                    builder.setContentTitle(context.getString(R.string.push_user_agreement_title))
                    builder.setWhen(System.currentTimeMillis())

                    val intent = Intent(context, UserAgreementActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    builder.setContentIntent(
                        PendingIntent.getActivity(
                            context,
                            0,
                            intent,
                            IntentFlags.pendingFlags()
                        )
                    )
                    // The notification is ongoing, so the user cannot swipe it away, and it is
                    // removed only through cancelNotification.
                    builder.setOngoing(true)

                    // Create the notification.
                    val mNotification = builder.build()

                    // The fixed id 43 makes each refresh replace the earlier notification instead
                    // of adding another.
                    notificationManager.notify(DEFAULT_NOTIFICATION_ID, mNotification)
                    Logger.debug(TAG, "createNotification ${userAgreement.id}")
                }

                val intent = Intent()
                intent.setClass(context, UserAgreementActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may be a service rather
                // than an activity.
                context.startActivity(intent)
            } else {
                // This method never posts a notification for an enrolment agreement, so only
                // non-enrolment ones are cancelled here.
                if (!userAgreement.isEnroll()) cancelNotification(context)
            }
        }
    }

    /** A server's new agreement: stored, then notified and its screen opened. */
    fun notify(userAgreement: UserAgreement) {
        repository.save(userAgreement)
        updateNotification()
    }

    fun cancelNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels by the same fixed id used when posting, whichever agreement posted it.
        notificationManager.cancel(DEFAULT_NOTIFICATION_ID)
    }

    private companion object {
        private const val TAG = "UserAgreementNotifier"

        private const val DEFAULT_NOTIFICATION_ID = 43
        private const val NOTIFICATION_CHANNEL_ID = "User Agreement"
    }
}
