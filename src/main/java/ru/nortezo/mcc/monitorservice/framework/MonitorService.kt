/*
 * Keeps the main monitor running as a sticky foreground service paired with WatchdogService, and
 * each of the two restarts the other when destroyed without a stop command. Both flags live in the
 * companion, so they outlive any one instance. started keeps initServiceInteractor from being
 * started a second time. stopRequested is set from the "stop" extra of each start command and
 * decides in onDestroy between a restart and a shutdown. requestStop sends that extra, and the
 * stop path passes it on to the watchdog.
 */
package ru.nortezo.mcc.monitorservice.framework

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.os.IBinder
import android.os.Looper
import javax.inject.Inject
import ru.nortezo.mcc.notification.NotificationPresenter
import unnamed.AppComponentHolder
import unnamed.InitServiceInteractor
import unnamed.LogDispatcher
import unnamed.NotificationPoster
import unnamed.PendingTask
import unnamed.ShutdownHandle

class MonitorService : Service() {

  @Inject
  lateinit var initServiceInteractor: InitServiceInteractor

  @Inject
  lateinit var shutdownServiceInteractor: ShutdownHandle

  @Inject
  lateinit var notificationPresenter: NotificationPresenter

  override fun onDestroy() {
    super.onDestroy()

    LogDispatcher.verbose(TAG, "[onDestroy]")

    if (!stopRequested) {
      LogDispatcher.warning(TAG, "Unexpected service shutdown. Restarting...")
      start(applicationContext)
      WatchdogService.start(applicationContext)
      // started stays true here, so the restarted instance's start command re-posts the
      // notification but does not start the init interactor again.
      return
    }

    if (!started) return

    started = false

    LogDispatcher.debug(TAG, "===== MONITOR SERVICE SHUTDOWN =====")
    shutdownServiceInteractor.shutdown()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    super.onStartCommand(intent, flags, startId)

    LogDispatcher.verbose(TAG, "[onStartCommand]")

    pendingTask?.cancel()

    // Each start command overwrites the flag, so a plain start after a stop turns the restart in
    // onDestroy back on.
    stopRequested = intent?.getBooleanExtra("stop", false) ?: false
    if (stopRequested) {
      LogDispatcher.debug(TAG, "Shutting down...")
      stopSelf()

      // Without this extra, the watchdog's onDestroy would restart this service.
      applicationContext.startService(
        Intent(
          applicationContext,
          WatchdogService::class.java
        ).putExtra("stop", true)
      )

      return START_STICKY_COMPATIBILITY
    }

    // Every start goes to the foreground (start() uses startForegroundService), a restart after an
    // unexpected shutdown too.
    NotificationPoster.post(
      this,
      NOTIFICATION_ID,
      notificationPresenter.createNotification(false)
    )

    // Repeat starts, as from startBlocking or a restart, return here after only re-posting the
    // notification.
    if (started) return START_STICKY
    started = true

    WatchdogService.start(applicationContext)

    LogDispatcher.debug(TAG, "===== MONITOR SERVICE START =====")
    LogDispatcher.debug(
      TAG,
      "Monitor 8.3.0.5, Android API ${Build.VERSION.SDK_INT}"
    )

    initServiceInteractor.start()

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
      .injectMonitorService(this)
  }

  override fun onTaskRemoved(rootIntent: Intent) {
    LogDispatcher.debug(TAG, "[onTaskRemoved] rootIntent=${rootIntent}")
  }

  companion object Starter {

    private const val TAG = "MonitorService"
    private const val NOTIFICATION_ID = 42

    /**
     * Volatile because startBlocking polls it from a worker thread while the main thread sets it.
     */
    @Volatile
    var started = false
      private set
    private var stopRequested = false

    // Cancelled on every start command
    var pendingTask: PendingTask? = null

    fun start(context: Context) {
      val intent = Intent(context, MonitorService::class.java)

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        context.startForegroundService(intent)
      else
        context.startService(intent)
    }

    /**
     * Starts the service and waits until it has started, at most [START_TIMEOUT_MS]. On the main
     * thread it only starts the service, since the start cannot complete while that thread waits.
     */
    fun startBlocking(context: Context) {
      start(context)
      if (Looper.myLooper() == Looper.getMainLooper()) return
      val deadline = SystemClock.elapsedRealtime() + START_TIMEOUT_MS
      // Polls every 50 ms, so about 200 checks at most; on timeout it returns without error, with
      // started still false.
      while (!started && SystemClock.elapsedRealtime() < deadline) Thread.sleep(50)
    }

    private const val START_TIMEOUT_MS = 10_000L

    fun requestStop(context: Context) {
      // If the service is not running, this creates it only to stop: stopRequested is true and
      // started is false, so onDestroy does nothing.
      context.startService(Intent(context, MonitorService::class.java).putExtra("stop", true))
    }
  }
}
