/*
 * Runs the locked-boot phase as a service that stays up until Starter.stop sends it the "stop"
 * extra. onCreate injects the interactors and the event bus before any start command can reach
 * them. A normal start posts the lock-screen notification, starts the init interactor and posts
 * Idle. The stop command stops and shuts down the interactors, ends the service and posts Done.
 */
package ru.nortezo.mcc.monitorservice.framework

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import javax.inject.Inject
import ru.nortezo.mcc.eventbus.EventBus
import unnamed.AppComponentHolder
import unnamed.LockedBootInitServiceInteractor
import unnamed.NotificationPoster
import unnamed.ObservedState
import unnamed.LogDispatcher
import unnamed.ShutdownLockedBootServiceInteractor

class MonitorLockedBootService : Service() {

  @Inject
  lateinit var lockedBootInitServiceInteractor: LockedBootInitServiceInteractor

  @Inject
  lateinit var shutdownLockedBootServiceInteractor: ShutdownLockedBootServiceInteractor

  @Inject
  lateinit var eventBus: EventBus

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    super.onStartCommand(intent, flags, startId)

    // A null intent, as after the system recreates this sticky service, counts as stopping=false,
    // so the init interactor is started again.
    val stopping = intent?.getBooleanExtra("stop", false) ?: false
    LogDispatcher.verbose(TAG, "[onStartCommand] stopping=${stopping}")

    if (stopping) {
      lockedBootInitServiceInteractor.stop()
      shutdownLockedBootServiceInteractor.shutdown()
      stopSelf()

      // Done is posted after stopSelf, which only asks for the service to end, so onDestroy cannot
      // have run before this post.
      eventBus.post(ObservedState.Done)

      LogDispatcher.debug(TAG, "Shutting down...")

      return START_STICKY_COMPATIBILITY
    }

    NotificationPoster.post(
      context = this,
      id = NOTIFICATION_ID,
      notification = AppComponentHolder.instance.contactsComponent
        .notificationBuilder().build(lockScreen = true)
    )

    lockedBootInitServiceInteractor.start()
    eventBus.post(ObservedState.Idle)

    LogDispatcher.debug(TAG, "===== MONITOR LOCKED BOOT SERVICE START =====")
    LogDispatcher.debug(
      TAG,
      "Monitor 8.3.0.5, Android API ${Build.VERSION.SDK_INT}"
    )

    return START_STICKY
  }

  override fun onBind(intent: Intent?): IBinder? {
    LogDispatcher.verbose(TAG, "[onBind]")
    return null
  }

  override fun onCreate() {
    super.onCreate()

    LogDispatcher.verbose(TAG, "[onCreate]")
    AppComponentHolder.instance.securityServiceComponent
      .injectMonitorLockedBootService(this)
  }

  override fun onDestroy() {
    super.onDestroy()

    LogDispatcher.verbose(TAG, "[onDestroy]")
    LogDispatcher.debug(TAG, "===== MONITOR LOCKED BOOT SERVICE SHUTDOWN =====")
  }

  companion object Starter {

    private const val TAG = "MonitorLockedBootService"
    /**
     * Equal to MonitorService's NOTIFICATION_ID.
     */
    private const val NOTIFICATION_ID = 42

    fun start(context: Context) {
      val intent = Intent(context, MonitorLockedBootService::class.java)

      // From API 26 a background start must go through startForegroundService, and every start
      // without the stop extra posts the notification.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(intent)
      } else {
        context.startService(intent)
      }
    }

    /** The boot handler's stop on unlock: the running service gets the "stop" extra. */
    fun stop(context: Context) {
      // If the service is not running, this creates it only to run the stop path.
      context.startService(Intent(context, MonitorLockedBootService::class.java).putExtra("stop", true))
    }
  }
}
