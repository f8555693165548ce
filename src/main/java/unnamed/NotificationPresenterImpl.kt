/*
 * Builds and posts the app's status-bar notifications through NotificationCompat and
 * NotificationManagerCompat. It also builds one low-priority service notification, which it
 * returns to the caller instead of posting. Each show method first ensures its channel exists on
 * API 26 and later, then fills a builder with resource strings and icons. It then notifies under a
 * fixed id from the companion object or under a string's hashCode, so a repeat call replaces the
 * earlier notice. Taps, swipes and buttons all go through createActionIntent, which wraps a mapped
 * NotificationAction into a PendingIntent for NotificationActionActivity. handleAction and the
 * policy-error showNotification turn enum ordinals into icon, texts and an optional button, and
 * both end in the private showNotification.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import ru.nortezo.mcc.App
import ru.nortezo.mcc.R
import ru.nortezo.mcc.log.view.ExportLogsActivity
import ru.nortezo.mcc.notification.NotificationActionActivity
import ru.nortezo.mcc.notification.NotificationPresenter

/**
 * Holds only the Context used for resources and the notification services, and the mapper that
 * turns actions into intent extras. It keeps no other state, so its methods can be called in any
 * order.
 */
class NotificationPresenterImpl(
  private val context: Context,
  private val mapper: ActionMapper
) : NotificationPresenter {

  /**
   * Tapping fires the SystemRequest action and dismisses the notification. Every call reuses
   * PUSH_NOTIFICATION_ID, so at most one push notice is shown.
   */
  override fun showPushNotification() {

    // This channel id is shared with the other general notices, so they all sit under one channel
    // in system settings.
    val id = "notification_channel_mcc"

    // NotificationChannel exists only from API 26; below that the builder ignores the channel id,
    // and createChannel must not be reached.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createChannel(id, context.getString(R.string.notifications_channel_name))
    }

    val nBuilder = NotificationCompat.Builder(context, id)
    nBuilder.setSmallIcon(R.drawable.ic_nav_home)
    nBuilder.setContentTitle(context.getString(R.string.app_title))
    nBuilder.setContentText(context.getString(R.string.notice_push))

    // Here the large icon waits for API 26, while the pending, password and permissions notices
    // set it from API 24.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_nav_home))
    }

    // Passing null leaves out the notification_id extra, so the receiver gets only the mapped
    // action; request code 28 keeps this PendingIntent apart from the other action intents.
    nBuilder.setContentIntent(createActionIntent(NotificationAction.RequestAction.SystemRequest, null))
    nBuilder.setColor(ContextCompat.getColor(context, R.color.logoColor))
    nBuilder.setAutoCancel(true)

    val notification = nBuilder.build()

    val wrapper = NotificationManagerCompat.from(context)
    wrapper.notify(PUSH_NOTIFICATION_ID, notification)
  }

  /**
   * Cancelling from code does not fire the delete intent set by showDownloadReady, so no
   * PasswordChangeRequest outcome is sent by this call.
   */
  override fun refreshNotifications() {
    Logger.debug("NotificationPresenterImpl", "cancelPasswordChangeNotification")
    NotificationManagerCompat.from(context).cancel(PASSWORD_CHANGE_NOTIFICATION_ID)
  }

  /**
   * Removes whatever was posted under this id. That may be a handleAction notice by its state id,
   * or a file or shortcut notice by its string's hashCode. An id with no notice does nothing.
   */
  override fun cancelNotification(id: Int) {
    NotificationManagerCompat.from(context).cancel(id)
  }

  /**
   * There is no auto-cancel here, so the notice stays after a tap. Swiping it away sends
   * the LocationSettingsRequest outcome through the delete intent. The delete intent is not sent when the app
   * cancels the notification itself.
   */
  override fun showPendingNotice() {
    Logger.debug("NotificationPresenterImpl", "updateLocationSettingsResolutionNotification")

    val id = "notification_channel_mcc"
    val title = context.getString(R.string.app_title)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createChannel(id, context.getString(R.string.notifications_channel_name))
    }

    val nBuilder = NotificationCompat.Builder(context, id)
    nBuilder.setSmallIcon(R.drawable.ic_nav_home)

    // The large icon is set from API 24 on, one level lower than the push notice uses.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_nav_home))
    }

    nBuilder.setContentTitle(title)
    nBuilder.setContentText(context.getString(R.string.notice_pending))

    // The tap carries the request action with code 26 and the swipe carries the outcome action
    // with code 27, so the two PendingIntents never replace each other.
    val pendingIntent = createActionIntent(NotificationAction.RequestAction.LocationSettingsRequest, null)
    val deletePendingIntent =
        createActionIntent(NotificationAction.OutcomeAction.LocationSettingsRequest, null)
    nBuilder.setContentIntent(pendingIntent)
    nBuilder.setDeleteIntent(deletePendingIntent)
    nBuilder.setColor(ContextCompat.getColor(context, R.color.logoColor))

    val notification = nBuilder.build()

    val wrapper = NotificationManagerCompat.from(context)
    // LOC_CHANGE_NOTIFICATION_ID is internal, so other code in the module can pass it to
    // cancelNotification.
    wrapper.notify(LOC_CHANGE_NOTIFICATION_ID, notification)
  }

  /**
   * Maps a container state to an icon, a heading, a body and an optional retry button. It posts
   * the result under the state's own id rather than a fixed one.
   */
  override fun handleAction(state: ContainerState) {

    var icon: Int
    var externalText: String
    val title: String
    val action: NotificationAction?
    // branches follow the declaration order of ContainerState
    when (state.ordinal) {
      // Ordinals 0 to 12 are licence-activation outcomes under the BCK heading. States with an
      // error icon get a BckActivateLicenseRequest button; message-icon states 2, 3, 4, 9 and 12
      // get none.
      0 -> {
        icon = R.drawable.ic_notif_error
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_internal)
        action = NotificationAction.StateAction.BckActivateLicenseRequest
      }
      1 -> {
        icon = R.drawable.ic_notif_error
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_internal_server)
        action = NotificationAction.StateAction.BckActivateLicenseRequest
      }
      2 -> {
        icon = R.drawable.ic_notif_msg
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_invalid_license)
        action = null
      }
      3 -> {
        icon = R.drawable.ic_notif_msg
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_invalid_package_name)
        action = null
      }
      4 -> {
        icon = R.drawable.ic_notif_msg
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_license_terminated)
        action = null
      }
      5 -> {
        icon = R.drawable.ic_notif_error
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_network_disconnected)
        action = NotificationAction.StateAction.BckActivateLicenseRequest
      }
      6 -> {
        icon = R.drawable.ic_notif_error
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_network_general)
        action = NotificationAction.StateAction.BckActivateLicenseRequest
      }
      7 -> {
        icon = R.drawable.ic_notif_error
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_not_current_date)
        action = NotificationAction.StateAction.BckActivateLicenseRequest
      }
      8 -> {
        icon = R.drawable.ic_notif_error
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_null_params)
        action = NotificationAction.StateAction.BckActivateLicenseRequest
      }
      9 -> {
        icon = R.drawable.ic_notif_msg
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_signature_mismatch)
        action = null
      }
      10 -> {
        icon = R.drawable.ic_notif_error
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_unknown)
        action = NotificationAction.StateAction.BckActivateLicenseRequest
      }
      11 -> {
        icon = R.drawable.ic_notif_error
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_user_disagrees_license_agreement)
        action = NotificationAction.StateAction.BckActivateLicenseRequest
      }
      12 -> {
        icon = R.drawable.ic_notif_msg
        externalText = context.getString(R.string.notification_bck_license_activation)
        title = context.getString(R.string.notification_error_version_code_mismatch)
        action = null
      }
      // States 13 and 14 are successes that still carry a KpeActivateLicenseRequest button; they
      // differ only in their heading.
      13 -> {
        icon = R.drawable.ic_notif_done
        externalText = context.getString(R.string.notification_kpe_license_activation)
        title = context.getString(R.string.notification_ok)
        action = NotificationAction.StateAction.KpeActivateLicenseRequest
      }
      14 -> {
        icon = R.drawable.ic_notif_done
        externalText = context.getString(R.string.notification_corporate_license_activation)
        title = context.getString(R.string.notification_ok)
        action = NotificationAction.StateAction.KpeActivateLicenseRequest
      }
      // From 15 on, the heading is the container-creation string. Progress and plain states have
      // no button, while 17, 18, 22 and 24 offer CreateContainerRequest.
      15 -> {
        icon = R.drawable.ic_notif_progress
        externalText = context.getString(R.string.notification_container_creation)
        title = context.getString(R.string.notification_container_check)
        action = null
      }
      16 -> {
        icon = R.drawable.ic_notif_done
        externalText = context.getString(R.string.notification_container_creation)
        title = context.getString(R.string.notification_container_created)
        action = null
      }
      17 -> {
        icon = R.drawable.ic_notif_msg
        externalText = context.getString(R.string.notification_container_creation)
        title = context.getString(R.string.notification_error_unknown)
        action = NotificationAction.StateAction.CreateContainerRequest
      }
      18 -> {
        icon = R.drawable.ic_notif_msg
        externalText = context.getString(R.string.notification_container_creation)
        title = context.getString(R.string.notification_error_owner)
        action = NotificationAction.StateAction.CreateContainerRequest
      }
      19 -> {
        icon = R.drawable.ic_notif_msg
        externalText = context.getString(R.string.notification_container_creation)
        title = context.getString(R.string.notification_container_knox_warranty)
        action = null
      }
      20 -> {
        icon = R.drawable.ic_notif_msg
        externalText = context.getString(R.string.notification_container_creation)
        title = context.getString(R.string.notification_container_knox_not_allowed)
        action = null
      }
      21 -> {
        icon = R.drawable.ic_notif_progress
        externalText = context.getString(R.string.notification_container_creation)
        title = context.getString(R.string.notification_processing)
        action = null
      }
      22 -> {
        icon = R.drawable.ic_notif_done
        externalText = context.getString(R.string.notification_container_creation)
        title = context.getString(R.string.notification_container_deleted)
        action = NotificationAction.StateAction.CreateContainerRequest
      }
      23 -> {
        icon = R.drawable.ic_notif_progress
        externalText = context.getString(R.string.notification_container_creation)
        title = context.getString(R.string.notification_container_request)
        action = null
      }
      24 -> {
        icon = R.drawable.ic_notif_error
        externalText = context.getString(R.string.notification_container_creation)
        title = context.getString(R.string.notification_container_user_reject)
        action = NotificationAction.StateAction.CreateContainerRequest
      }
      25 -> {
        icon = R.drawable.ic_notif_msg
        externalText = context.getString(R.string.notification_autoupdate_title)
        title = context.getString(R.string.notification_autoupdate_error_downgrade)
        action = null
      }
      else -> return
    }

    // Any ordinal above 25 returns before this line, so nothing is posted for it. Example: ordinal
    // 5 gives an error icon, the BCK heading, the network-disconnected body and a button whose
    // PendingIntent uses request code 23.
    showNotification(state.id, icon, externalText, title, action)
  }

  /**
   * This removes the notice posted by dismissAll; cancelling it from code does not send its
   * PermissionsRequest outcome.
   */
  override fun clearPending() {
    NotificationManagerCompat.from(context).cancel(PERMISSIONS_NOTIFICATION_ID)
  }

  /**
   * Posts a file notice under id.hashCode(), so distinct ids give separate notices and a repeat
   * with the same id replaces its notice; title is formatted into the body template.
   */
  override fun showTitledNotification(title: String?, id: String) {

    // This is its own channel id, though it is registered with the same channel name as the
    // general channel.
    val channelId = "notification_channel_file"

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createChannel(channelId, context.getString(R.string.notifications_channel_name))
    }

    val nBuilder = NotificationCompat.Builder(context, channelId)
    nBuilder.setSmallIcon(R.drawable.ic_nav_home)

    nBuilder.setContentTitle(context.getString(R.string.app_title))
    nBuilder.setContentText(context.getString(R.string.notice_download_file_template, title))

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_nav_home))
    }

    // The hash serves both as the notification_id extra and, inside createActionIntent, as the
    // request code, so two file notices open different PendingIntents. Example: id "a" gives 97
    // for both values.
    val pendingIntent = createActionIntent(NotificationAction.RequestAction.FileRequest(id), id.hashCode())
    nBuilder.setContentIntent(pendingIntent)
    nBuilder.setColor(ContextCompat.getColor(context, R.color.logoColor))
    nBuilder.setAutoCancel(true)

    val notification = nBuilder.build()

    val wrapper = NotificationManagerCompat.from(context)
    wrapper.notify(id.hashCode(), notification)
  }

  /**
   * Posts the policy-error notice under the fixed KNOX_NOTIFICATION_ID, so each call replaces the
   * previous one whatever the type.
   */
  override fun showNotification(type: KnoxPolicyError, isValidation: Boolean, isDefault: Boolean) {
    Logger.debug("NotificationPresenterImpl", "updateKpeErrorNotification type=$type isValidation=$isValidation isDefault=$isDefault")

    val icon: Int
    // isDefault chooses default or corporate/external wording, and isValidation chooses validation
    // or activation text, giving four possible headings.
    val externalText = if (isDefault) {
      if (isValidation) context.getString(R.string.knox_policy_text_exists)
      else context.getString(R.string.notification_kpe_license_activation)
    } else {
      if (isValidation) context.getString(R.string.knox_external_policy_text)
      else context.getString(R.string.notification_corporate_license_activation)
    }

    val title: String
    // branches follow the declaration order of KnoxPolicyError
    val kpeAction: Boolean = when (type.ordinal) {
      0 -> Pair(context.getString(R.string.notification_error_internal), true)
      1 -> Pair(context.getString(R.string.notification_error_internal_server), true)
      2 -> Pair(context.getString(R.string.notice_app_state_knox_apps_whitelist_system), true)
      3 -> Pair(context.getString(R.string.notification_error_invalid_license), false)
      4 -> Pair(context.getString(R.string.notification_error_invalid_package_name), false)
      5 -> Pair(context.getString(R.string.notice_app_state_knox_apps_whitelist_permission), false)
      6 -> Pair(context.getString(R.string.notice_app_state_knox_apps_blacklist), false)
      7 -> Pair(context.getString(R.string.notice_app_state_knox_apps_blacklist_broken), false)
      8 -> Pair(context.getString(R.string.notice_app_state_knox_device_uid_whitelist), false)
      9 -> Pair(context.getString(R.string.notice_app_state_knox_device_uid_whitelist), true)
      10 -> Pair(context.getString(R.string.notification_error_license_terminated), false)
      11 -> Pair(context.getString(R.string.notification_error_network_disconnected), true)
      12 -> Pair(context.getString(R.string.notification_error_network_general), true)
      13 -> Pair(context.getString(R.string.notification_error_not_current_date), true)
      14 -> Pair(context.getString(R.string.notification_error_null_params), true)
      15 -> Pair(context.getString(R.string.notification_error_unknown), true)
      16 -> Pair(context.getString(R.string.notification_error_user_disagrees_license_agreement), true)
      else -> throw NoWhenBranchMatchedException()
    }.let { (text, action) ->
      title = text
      // A button is offered only for retryable errors outside validation. Example: ordinal 11 with
      // isValidation false gives true, so an error icon and a KpeActivateLicenseRequest button;
      // with isValidation true it gives a message icon and no button.
      action && !isValidation
    }

    if (kpeAction) {
      icon = R.drawable.ic_notif_error
    } else {
      icon = R.drawable.ic_notif_msg
    }

    val kpeIntentAction = if (kpeAction) NotificationAction.StateAction.KpeActivateLicenseRequest else null

    // The helper shows externalText as the heading and title as the body, so the error text
    // appears under the activation heading.
    showNotification(KNOX_NOTIFICATION_ID, icon, externalText, title, kpeIntentAction)
  }

  /**
   * Builds and returns a service notice without posting it; isActive only switches the body text.
   */
  override fun createNotification(isActive: Boolean): Notification {

    val id = "notification_channel_service"

    // Low importance on a separate channel keeps this notice quiet without touching the general
    // channel. PRIORITY_LOW below does the same job before API 26.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationChannel = NotificationChannel(
          id,
          context.getString(R.string.channel_service),
          NotificationManager.IMPORTANCE_LOW
      )

      notificationChannel.setShowBadge(false)

      val wrapper = NotificationManagerCompat.from(context)
      wrapper.createNotificationChannel(notificationChannel)
    }
    val title = context.getString(R.string.app_title)
    val comment = context.getString(if (isActive) R.string.service_change else R.string.service_watch)

    val nBuilder = NotificationCompat.Builder(context, id)
    nBuilder.setSmallIcon(R.drawable.ic_nav_home)
    nBuilder.setContentTitle(title)
    nBuilder.setContentText(comment)
    nBuilder.setPriority(Notification.PRIORITY_LOW)

    // A tap opens the log export screen with onlyToDownloads set to true; NEW_TASK lets the
    // activity start from a non-activity context.
    val intent = Intent(context, ExportLogsActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra("onlyToDownloads", true)

    // This intent targets a different activity from createActionIntent's intents, so it never
    // shares a PendingIntent with them, whatever the request code.
    val pendingIntent = PendingIntent.getActivity(
        context,
        0,
        intent,
        IntentFlags.pendingFlags()
    )
    nBuilder.setContentIntent(pendingIntent)

    return nBuilder.build()
  }

  /**
   * Shared poster for handleAction and the policy-error method. textExternal becomes the heading,
   * textInternal is both the short and the expanded body, and a non-null action adds a retry
   * button.
   */
  private fun showNotification(
    id: Int,
    icon: Int,
    textExternal: String,
    textInternal: String,
    action: NotificationAction?
  ) {

    val channelId = "notification_channel_mcc"

    // Builds the channel inline with the same id, name, importance and badge setting as
    // createChannel, so both paths register the same channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationChannel = NotificationChannel(
          channelId,
          context.getString(R.string.notifications_channel_name),
          NotificationManager.IMPORTANCE_DEFAULT
      )

      notificationChannel.setShowBadge(false)

      NotificationManagerCompat.from(context).createNotificationChannel(notificationChannel)
    }

    val nBuilder = NotificationCompat.Builder(context, channelId)
    nBuilder.setSmallIcon(icon)
    nBuilder.setContentTitle(textExternal)
    nBuilder.setContentText(textInternal)

    // BigTextStyle keeps a long body from being cut to one line when the notice is expanded.
    val bigText = NotificationCompat.BigTextStyle()
    bigText.bigText(textInternal)
    nBuilder.setStyle(bigText)
    // The light is blue, on for 500 ms and off for 2000 ms; from API 26 the channel's settings
    // govern lights instead.
    nBuilder.setLights(Color.BLUE, 500, 2000)

    // The large icon is decoded from the same drawable as the small icon, on every API level.
    nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, icon))

    nBuilder.setColor(ContextCompat.getColor(context, R.color.logoColor))

    // The content tap always sends UserManagedAppRequest with code 22 and no notification id,
    // whatever the state; only the button carries the id.
    val pendingActivity = createActionIntent(NotificationAction.RequestAction.UserManagedAppRequest, null)
    nBuilder.setContentIntent(pendingActivity)

    // The action button's request code depends only on the action type. For example, every BCK licence
    // button uses code 23, so buttons on different notifications share one PendingIntent identity
    // and differ only in extras.
    if (action != null) {
      // The button's intent carries id as the notification_id extra, the same id that notify uses
      // below.
      nBuilder.addAction(icon, context.getString(R.string.notification_repeat), createActionIntent(action, id))
    }

    val notification = nBuilder.build()
    val wrapper = NotificationManagerCompat.from(context)

    wrapper.notify(id, notification)
  }

  /**
   * Posts a shortcut notice under id.hashCode() on its own channel. The id also goes into
   * ShortcutRequest, whose request code is the same hash.
   */
  override fun removeNotificationByTag(id: String) {

    val channelId = "notification_channel_shortcut"

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createChannel(channelId, context.getString(R.string.notifications_channel_name))
    }

    val nBuilder = NotificationCompat.Builder(context, channelId)
    nBuilder.setSmallIcon(R.drawable.ic_nav_home)
    nBuilder.setContentTitle(context.getString(R.string.notice_shortcut_title))
    nBuilder.setContentText(context.getString(R.string.notice_shortcut_text))

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_nav_home))
    }

    // No notification_id extra is added here, unlike the file notice; auto-cancel alone clears the
    // notice after the tap.
    nBuilder.setContentIntent(createActionIntent(NotificationAction.RequestAction.ShortcutRequest(id), null))
    nBuilder.setColor(ContextCompat.getColor(context, R.color.logoColor))
    nBuilder.setAutoCancel(true)

    val notification = nBuilder.build()

    val wrapper = NotificationManagerCompat.from(context)
    wrapper.notify(id.hashCode(), notification)
  }


  /**
   * The content tap sends the PasswordChangeRequest request and a swipe its outcome.
   * refreshNotifications removes this notice by the same id.
   */
  override fun showDownloadReady() {

    Logger.debug("NotificationPresenterImpl", "updatePasswordChangeNotification")

    val id = "notification_channel_mcc"
    val title = context.getString(R.string.app_title)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createChannel(id, context.getString(R.string.notifications_channel_name))
    }

    val nBuilder = NotificationCompat.Builder(context, id)
    nBuilder.setSmallIcon(R.drawable.ic_nav_home)

    // The large icon uses the same API 24 threshold as the pending notice.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_nav_home))
    }

    nBuilder.setContentTitle(title)
    nBuilder.setContentText(context.getString(R.string.notice_downloaded))

    // Code 10 for the tap and code 20 for the swipe keep these two PendingIntents apart.
    val pendingIntent = createActionIntent(NotificationAction.RequestAction.PasswordChangeRequest, null)
    val deletePendingIntent = createActionIntent(NotificationAction.OutcomeAction.PasswordChangeRequest, null)
    nBuilder.setContentIntent(pendingIntent)
    nBuilder.setDeleteIntent(deletePendingIntent)
    nBuilder.setColor(ContextCompat.getColor(context, R.color.logoColor))

    val notification = nBuilder.build()
    val wrapper = NotificationManagerCompat.from(context)
    // A repeat call replaces the notice under PASSWORD_CHANGE_NOTIFICATION_ID instead of adding a
    // second one.
    wrapper.notify(PASSWORD_CHANGE_NOTIFICATION_ID, notification)
  }

  /**
   * Posts a text-only status notice under UPDATE_NOTIFICATION_ID. The heading comes from a string
   * resource id and the body from message, which may be null.
   */
  override fun updateNotificationText(messageStringId: Int, message: String?) {

    val id = "notification_channel_mcc"

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationChannel = NotificationChannel(
          id,
          context.getString(R.string.notifications_channel_name),
          NotificationManager.IMPORTANCE_LOW
      )

      notificationChannel.setShowBadge(false)

      val wrapper = NotificationManagerCompat.from(context)
      wrapper.createNotificationChannel(notificationChannel)
    }
    val title = context.getString(messageStringId)

    val nBuilder = NotificationCompat.Builder(context, id)
    nBuilder.setSmallIcon(R.drawable.ic_nav_home)
    nBuilder.setContentTitle(title)
    nBuilder.setContentText(message)

    val bigText = NotificationCompat.BigTextStyle()
    bigText.bigText(message)
    nBuilder.setStyle(bigText)

    // No content intent or auto-cancel is set, so a tap does nothing; only a swipe or
    // cancelNotification with its id removes the notice.
    val notification = nBuilder.build()

    val wrapper = NotificationManagerCompat.from(context)
    wrapper.notify(UPDATE_NOTIFICATION_ID, notification)
  }

  /**
   * The tap sends the PermissionsRequest request and a user swipe its outcome. Auto-cancel removes
   * it after a tap. clearPending removes it by the same id.
   */
  override fun dismissAll() {

    Logger.debug("NotificationPresenterImpl", "updatePermissionsRequestNotification")

    val id = "notification_channel_mcc"
    val title = context.getString(R.string.notice_auth_title)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createChannel(id, context.getString(R.string.notifications_channel_name))
    }

    val nBuilder = NotificationCompat.Builder(context, id)
    // The message icon serves as both small and large icon here, unlike the other general notices.
    nBuilder.setSmallIcon(R.drawable.ic_notif_msg)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_notif_msg))
    }

    nBuilder.setContentTitle(title)
    nBuilder.setContentText(context.getString(R.string.notice_auth))

    // The tap uses request code 11 and the swipe uses code 21.
    val pendingIntent = createActionIntent(NotificationAction.RequestAction.PermissionsRequest, null)
    val deletePendingIntent = createActionIntent(NotificationAction.OutcomeAction.PermissionsRequest, null)
    nBuilder.setContentIntent(pendingIntent)
    nBuilder.setDeleteIntent(deletePendingIntent)
    nBuilder.setColor(ContextCompat.getColor(context, R.color.logoColor))
    nBuilder.setAutoCancel(true)

    val notification = nBuilder.build()

    val wrapper = NotificationManagerCompat.from(context)
    wrapper.notify(PERMISSIONS_NOTIFICATION_ID, notification)
  }

  /**
   * Wraps one action into a PendingIntent for NotificationActionActivity. The mapper's value goes
   * under notification_action, an optional id goes under notification_id, and the request code
   * depends on the action type.
   */
  private fun createActionIntent(action: NotificationAction, notificationId: Int?): PendingIntent {
    val intent = Intent(context, NotificationActionActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra("notification_action", mapper.mapTo(action))

    if (notificationId != null) intent.putExtra("notification_id", notificationId)

    // A when expression with no else must cover every NotificationAction subtype, so a new subtype
    // will not compile until it gets a code here. The fixed codes are distinct; FileRequest and
    // ShortcutRequest use the id's hashCode, so each id gets its own PendingIntent.
    val requestCode = when (action) {
      is NotificationAction.RequestAction.FileRequest -> action.id.hashCode()
      is NotificationAction.RequestAction.PasswordChangeRequest -> 10
      is NotificationAction.RequestAction.PermissionsRequest -> 11
      is NotificationAction.RequestAction.RequestMonitorUninstall -> 12
      is NotificationAction.RequestAction.ShortcutRequest -> action.id.hashCode()
      is NotificationAction.RequestAction.UserManagedAppRequest -> 22
      is NotificationAction.RequestAction.LocationSettingsRequest -> 26
      is NotificationAction.StateAction.BckActivateLicenseRequest -> 23
      is NotificationAction.StateAction.KpeActivateLicenseRequest -> 24
      is NotificationAction.StateAction.CreateContainerRequest -> 25
      is NotificationAction.OutcomeAction.PasswordChangeRequest -> 20
      is NotificationAction.OutcomeAction.PermissionsRequest -> 21
      is NotificationAction.OutcomeAction.LocationSettingsRequest -> 27
      is NotificationAction.RequestAction.SystemRequest -> 28
    }

    // The platform matches PendingIntents on request code and intent but not on extras. Intents
    // that share a code reuse one PendingIntent, and the flags from IntentFlags.pendingFlags
    // decide whether its extras are updated.
    return PendingIntent.getActivity(context, requestCode, intent, IntentFlags.pendingFlags())
  }

  /**
   * Each show method that uses one of these ids replaces its own earlier notice, and the cancel
   * methods remove notices by the same values.
   */
  companion object {

    private const val KNOX_NOTIFICATION_ID = 46
    private const val UPDATE_NOTIFICATION_ID = 52
    private const val PERMISSIONS_NOTIFICATION_ID = 53
    private const val PASSWORD_CHANGE_NOTIFICATION_ID = 55
    internal const val LOC_CHANGE_NOTIFICATION_ID = 57
    private const val PUSH_NOTIFICATION_ID = 58

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(channelId: String, channelName: String) {
      val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
      channel.setShowBadge(false)
      // The application instance is used here rather than the presenter's context. Creating a
      // channel that already exists with this id does not reset the user's settings for it.
      val notificationManager = App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.createNotificationChannel(channel)
    }
  }

}
