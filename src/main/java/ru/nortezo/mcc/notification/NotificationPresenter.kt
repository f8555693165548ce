/*
 * Groups the operations for showing, building, updating and removing the app's notifications
 * behind one interface. NotificationActionActivity calls only cancelNotification, and only when a
 * tapped action carries a notification id.
 */
package ru.nortezo.mcc.notification

import android.app.Notification
import unnamed.ContainerState
import unnamed.KnoxPolicyError

interface NotificationPresenter {

    fun showPushNotification()

    fun cancelNotification(id: Int)

    fun clearPending()

    fun createNotification(silent: Boolean): Notification

    fun dismissAll()

    fun handleAction(state: ContainerState)

    fun refreshNotifications()

    fun removeNotificationByTag(packageName: String)

    fun showDownloadReady()

    fun showNotification(error: KnoxPolicyError, initial: Boolean, provisioning: Boolean)

    fun showPendingNotice()

    fun showTitledNotification(title: String?, message: String)

    fun updateNotificationText(id: Int, text: String?)

}
